/*
 * Holds static state for running inside a cloud-game host app and exchanges messages with that app
 * by broadcast. startPayment builds a payment request, serializes it to JSON and passes it to
 * sendPaymentUrl, which broadcasts it to the host package. Incoming messages arrive through
 * SqMsgInnerBrocastReceiver and are forwarded onto the event bus. The init info and the two flags
 * are shared static fields, read through the getters here.
 */
package com.brivivia.sdk.common.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.sdk.common.entity.H5CloudGameInitInfo;
import com.brivivia.sdk.common.entity.SendH5PayInfo;
import com.brivivia.sdk.common.user.UserInfo;

import util.BusEventSender;

import model.H5PayRequest;

import helper.ChannelUtil;

import app.AppContextProvider;

import app.device.RequestSerializer;

public class SuQiYunHelper {

    public static H5CloudGameInitInfo cloudGameInitInfo;

    public static boolean initialized = false;
    public static boolean paymentEnabled = false;

    /**
     * The host part of this URI names the target package; it serves both as the intent data and as
     * the package that delivery is limited to.
     */
    public static final Uri CLOUD_APP_URI = Uri.parse("package://com.cloudapp.cloud");

    /**
     * Returns null until cloudGameInitInfo has been assigned.
     */
    public static UserInfo getCurrentUser() {
        if (cloudGameInitInfo != null) {
            return cloudGameInitInfo.getUserInfo();
        }
        return null;
    }

    /**
     * setPackage with the URI's host limits the broadcast to the host app. Any exception is
     * printed and swallowed, so the caller gets no signal that sending failed.
     */
    public static void sendPaymentUrl(String paymentParam) {
        try {
            Intent intent = new Intent("com.cloudapp.cloud.PAYMENT_URL");
            intent.putExtra("payment_url", paymentParam);
            intent.setData(CLOUD_APP_URI);
            intent.setPackage(CLOUD_APP_URI.getHost());
            AppContextProvider.getContext().sendBroadcast(intent);
            ChannelUtil.printLog("支付发起：" + paymentParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPaymentActive() {
        return paymentEnabled;
    }

    /**
     * Wraps the card id and pay type in a request envelope with code 200, an empty message and
     * message type 10000, then sends its JSON form.
     */
    public static void startPayment(int cardId, String payType) {
        H5PayRequest<Object> payRequest = new H5PayRequest<Object>();
        SendH5PayInfo payInfo = new SendH5PayInfo();
        payInfo.setCardId(cardId);
        payInfo.setPayType(payType);
        payRequest.setData(payInfo);
        payRequest.setCode(200);
        payRequest.setMsg("");
        payRequest.setMessageType(10000);
        sendPaymentUrl(RequestSerializer.toJson(payRequest));
    }

    /**
     * Posts the "message" extra under BUS_H5_RECEIVER_MSG only when it is non-empty. An intent
     * without extras throws inside the try, and that error is only logged.
     */
    public static class SqMsgInnerBrocastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                Bundle bundle = intent.getExtras();
                String stringExtra = bundle.getString("message");
                if (!TextUtils.isEmpty(stringExtra)) {
                    BusEventSender.post("BUS_H5_RECEIVER_MSG", stringExtra);
                }
                ChannelUtil.printLog("接受到消息:" + stringExtra);
            } catch (Exception e) {
                ChannelUtil.printLog("接受到消息异常 " + e.getMessage());
            }
        }
    }
}
