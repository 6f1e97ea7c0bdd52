/*
 * Sends the order's pay data to the cloud-game side through SuQiYunHelper.sendPaymentUrl, then
 * tells the view only that the payment was handed off; no success or failure comes back through
 * this presenter.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.common.helper.SuQiYunHelper;

import model.PayResultData;

/**
 * 云游戏渠道的支付：把支付数据发给云游戏端，由它拉起支付，结果不在这里返回
 */
public class CloudPayPresenter extends BasePayPresenter<BasePayPresenter.PayView> {

    public CloudPayPresenter(PayView view, Activity activity, PayResultData data) {
        super(view, activity, data);
    }

    @Override
    public void startPay() {
        SuQiYunHelper.sendPaymentUrl(payInfo.getPayData());
        // onPayJumped is called right after the send, without waiting for any reply.
        payView.onPayJumped();
    }
}
