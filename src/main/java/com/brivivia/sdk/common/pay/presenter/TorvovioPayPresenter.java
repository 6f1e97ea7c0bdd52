/*
 * Drives a payment through the Torvovio PayApi SDK. The constructor registers this presenter as
 * the result listener on the shared PayApi instance. startPay turns the order into ReqParams and
 * calls toPay. The SDK then reports back through onPayResult, which maps the status onto the view.
 */
package com.brivivia.sdk.common.pay.presenter;

import model.PayResultData;

import android.app.Activity;
import android.util.Log;

import device.AppInstallChecker;
import com.torvovio.api.PayApi;
import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.api.listener.PayResultListener;
import config.AppConfig;
import app.AppContextProvider;

/**
 * Torvovio 聚合支付
 */
public class TorvovioPayPresenter extends BasePayPresenter<BasePayPresenter.PayView> implements PayResultListener {
    public TorvovioPayPresenter(PayView view, Activity activity, PayResultData data){
        super(view,activity,data);
        //开启调试模式
        AppConfig.setDebugEnabled(true);
        //设置回调监听
        PayApi.getInstance().setPayResultListener(this);
        int channel = data.getPayChannel();
        //502 为支付宝渠道，需要已安装支付宝客户端
        if (channel == 502 && !AppInstallChecker.isInstalled(AppContextProvider.getContext())){
            payView.showMessage("未检测到支付宝客户端，请安装后重试。");
        }
    }

    @Override
    public void onPayResult(RespParams respParams) {
        if (respParams == null){
            payView.showMessage("未支付");
            return;
        }
        Log.d("tengtren支付结果回调",respParams.payStatus +","+respParams.errorCode + ","+respParams.errorMsg);
        PayStatus payStatus = respParams.payStatus;
        ErrorCode errorCode = respParams.errorCode;
        String errorMsg = respParams.errorMsg;
        StringBuilder sb = new StringBuilder();
        // Success and cancel return at once through their own view callbacks, so only the
        // remaining statuses reach showMessage.
        if (payStatus.equals(PayStatus.SUCCESS)) {
            payView.onPaySuccess();
            return;
        } else if (payStatus.equals(PayStatus.CANCEL)) {
            payView.onPayCanceled();
            return;
        } else if(payStatus.equals(PayStatus.FAIL)){
            sb.append("交易状态:失败");
            sb.append("\n");
            sb.append("错误码:").append(errorCode);
            sb.append("\n");
            sb.append("原因:"+errorMsg);
        } else {
            sb.append("支付失败");
        }
        payView.showMessage(sb.toString());
    }

    @Override
    public void startPay() {
        ReqParams reqParam = new ReqParams();
        //支付授权参数
        reqParam.payData = payInfo.getPayData();
        //订单号
        reqParam.orderNo = payInfo.getOrderNo();
        reqParam.payType = payInfo.getPayType();
        // 502 maps to ALI and 503 to WX. Any other channel leaves payChannel at whatever ReqParams
        // starts with.
        if (payInfo.getPayChannel() == 502){
            reqParam.payChannel = "ALI";
        } else if (payInfo.getPayChannel() == 503){
            reqParam.payChannel = "WX";
        }
        // The outcome is not returned here; it is delivered to onPayResult on the registered
        // listener.
        PayApi.getInstance().toPay(reqParam);
    }
}
