/*
 * Card payment that stands apart from BasePayPresenter. start shows loading, builds a request for
 * command 90402 from PayState values in a background task, and then hides loading. It then reports
 * success, or passes the server's code and message to handleOrderError.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.api.PayInfo;

import http.ApiResponse;
import pay.PayState;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 卡类业务（业务类型 99996-99999）不下单，直接向服务端提交卡类支付；服务端答复已扣款才算支付成功，
 * 其他答复按下单错误处理（防沉迷管控等）
 */
public class CardPayPresenter {

    /**
     * 卡类支付的命令号
     */
    public static final int CMD_CARD_PAY = 90402;

    /**
     * 支付页：卡类支付的错误按下单错误处理
     */
    public interface CardPayView extends BasePayPresenter.PayView {

        void handleOrderError(int errCode, String errMsg);
    }

    public final CardPayView payView;
    public final Activity activity;

    public CardPayPresenter(CardPayView view, Activity activity) {
        this.payView = view;
        this.activity = activity;
    }

    public void start() {
        payView.showLoading();
        // PayInfo is captured on the calling thread before the task starts, while the other
        // PayState values are read inside the supplier on the worker. A null payInfo sends an
        // empty goods id.
        final PayInfo payInfo = PayState.getPayInfo();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_CARD_PAY)
                        .add("paytype", PayState.getPayType())
                        .add("payway", PayState.getPayWay())
                        .add("amount", PayState.getPayAmount())
                        .add("goodsid", payInfo == null ? "" : payInfo.getGoodsId())
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Loading is hidden before the branch, so both outcomes clear it.
                payView.hideLoading();
                if (response.isSuccess()) {
                    payView.onPaySuccess();
                } else {
                    payView.handleOrderError(response.getCode(), response.getMessage());
                }
            }
        });
    }
}
