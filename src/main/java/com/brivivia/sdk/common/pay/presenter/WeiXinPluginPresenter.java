/*
 * startPay never launches anything: it immediately calls onPayFailed with a prompt to choose
 * another payment method, leaving the order unpaid.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import model.PayResultData;

/**
 * 微信插件支付（渠道支付类型 16、20）。这种支付所用的外部支付插件不在本应用中，不能拉起：按支付失败返回（未支付），
 * 用户可换一种支付方式
 */
public class WeiXinPluginPresenter extends BasePayPresenter<BasePayPresenter.PayView> {

    public WeiXinPluginPresenter(PayView view, Activity activity, PayResultData data) {
        super(view, activity, data);
    }

    @Override
    public void startPay() {
        // Reported as a failure, not a cancel.
        payView.onPayFailed("暂不支持该支付方式，请选择其他支付方式");
    }
}
