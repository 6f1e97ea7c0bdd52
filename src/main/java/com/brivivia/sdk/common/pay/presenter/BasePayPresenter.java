/*
 * The base for payment presenters. The constructor stores the view, the activity and the order
 * result, and derives payInfo from them. start only delegates to the subclass's startPay.
 * onActivityResult is an empty hook for subclasses that hand off to another screen.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import model.PayResultData;
import util.ToastUtils;

/**
 * 一种支付方式的拉起与结果处理。支付页下单后按渠道支付类型选一个，start 拉起支付，
 * 结果交给页面（PayView）
 */
public abstract class BasePayPresenter<V extends BasePayPresenter.PayView> {

    /**
     * 支付页：加载提示与支付结果
     */
    public interface PayView {

        void showLoading();

        void hideLoading();

        void onPaySuccess();

        void onPayCanceled();

        void onPayFailed(String msg);

        /**
         * 支付交给了其他页面或应用，结果不在这里返回
         */
        void onPayJumped();

        /**
         * 提示一句话，不结束支付
         */
        default void showMessage(String msg) {
            // The default shows a toast through ToastUtils; a view can override it.
            ToastUtils.show(msg);
        }
    }

    public final V payView;
    public final Activity activity;
    public final PayResultData resultData;
    /**
     * 拉起支付的参数
     */
    public final PayResultData.PayParams payInfo;

    public BasePayPresenter(V view, Activity activity, PayResultData data) {
        this.payView = view;
        this.activity = activity;
        this.resultData = data;
        // A missing PayParams is replaced with a new empty one, so subclasses can read payInfo
        // without null checks; data itself must not be null, or this line throws.
        this.payInfo = data.getPayParams() != null ? data.getPayParams() : new PayResultData.PayParams();
    }

    public void start() {
        startPay();
    }

    public abstract void startPay();

    /**
     * 支付页收到的其他页面的返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
