/*
 * Presenter for a payment finished in another activity: startPay shows loading, and
 * onActivityResult reads the returned Intent's "resultCode" extra, calling onPaySuccess only for
 * "success" and showing the not-paid message otherwise.
 */
package com.brivivia.sdk.common.pay.presenter;

import model.PayResultData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class IntentPayPresenter extends BasePayPresenter<BasePayPresenter.PayView> {

    public IntentPayPresenter(PayView view, Activity activity, PayResultData data){
        super(view,activity,data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result Intent counts as not paid, so the extras lookup below never runs on
        // null.
        if (data == null) {
            payView.showMessage("未支付");
            return;
        }
        Bundle bundle = data.getExtras();
        String payResultCode = bundle != null ? bundle.getString("resultCode") : null;
        // A missing, empty or other value means not paid; the match ignores case, so "SUCCESS"
        // also counts as paid.
        if (TextUtils.isEmpty(payResultCode) || !payResultCode.equalsIgnoreCase("success")) {
            payView.showMessage("未支付");
        } else {
            payView.onPaySuccess();
        }
    }

    @Override
    public void startPay() {
        payView.showLoading();
        payInfo.getPayData();
        payInfo.getPayUrl();
        payInfo.getPayChannel();
    }

}
