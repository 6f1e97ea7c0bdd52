/*
 * Launches the UnionPay control by reflection, using the order's pay data as the transaction
 * number, and later maps the "pay_result" extra returned to onActivityResult to success, cancel or
 * failure on the view. The channel check runs first, so a build without the control fails with a
 * message before reaching reflection. Any reflection error also ends in onPayFailed.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.pay.channel.ChannelChecker;
import model.PayResultData;

/**
 * 银联支付：用下单返回的交易流水号调起银联支付控件（com.unionpay.UPPayAssistEx，应用集成时才有，
 * 按类名调用），结果 pay_result 为 success / fail / cancel。没有集成控件时按支付失败返回
 */
public class UnionPayPresenter extends BasePayPresenter<BasePayPresenter.PayView> {

    /**
     * 银联控件的正式环境
     */
    public static final String MODE_RELEASE = "00";

    public UnionPayPresenter(PayView view, Activity activity, PayResultData data) {
        super(view, activity, data);
    }

    @Override
    public void startPay() {
        // Checked before reflection so the user sees the specific "not integrated" message rather
        // than the generic launch failure.
        if (!ChannelChecker.hasUnionPay()) {
            payView.onPayFailed("未集成银联支付控件，请选择其他支付方式");
            return;
        }
        try {
            // The class is looked up by name so this file compiles without the control. invoke
            // with a null receiver requires startPay to be static, and the two null strings are
            // passed through as they are.
            Class.forName("com.unionpay.UPPayAssistEx")
                    .getMethod("startPay", Context.class, String.class, String.class, String.class, String.class)
                    .invoke(null, activity, null, null, payInfo.getPayData(), MODE_RELEASE);
        } catch (Exception e) {
            payView.onPayFailed("调起银联支付失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each step tolerates null, so a missing intent, extras or value falls to the failure
        // branch. Matching ignores case: for example "CANCEL" counts as a cancel, and an empty
        // result is reported as 支付失败.
        Bundle extras = data == null ? null : data.getExtras();
        String payResult = extras == null ? null : extras.getString("pay_result");
        if ("success".equalsIgnoreCase(payResult)) {
            payView.onPaySuccess();
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            payView.onPayCanceled();
        } else {
            payView.onPayFailed("支付失败");
        }
    }
}
