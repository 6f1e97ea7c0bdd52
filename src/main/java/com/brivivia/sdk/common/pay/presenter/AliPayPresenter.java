/*
 * Alipay payment on top of BasePayPresenter. It takes the order string from payInfo, runs the
 * blocking SDK call through AsyncLoader, and reports to payView only from the callback.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import model.PayResultData;
import task.AsyncLoader;

/**
 * 支付宝 SDK 支付：在子线程用下单返回的订单串调起支付宝，resultStatus 9000 为支付成功，
 * 6001 为用户取消，其他按失败处理
 */
public class AliPayPresenter extends BasePayPresenter<BasePayPresenter.PayView> {

    public AliPayPresenter(PayView view, Activity activity, PayResultData data) {
        super(view, activity, data);
    }

    @Override
    public void startPay() {
        final String orderInfo = payInfo.getPayData();
        // A null or empty order string fails at once, before any background work starts.
        if (TextUtils.isEmpty(orderInfo)) {
            payView.onPayFailed("支付参数错误");
            return;
        }
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<Map<String, String>>() {
            @Override
            public Map<String, String> get() {
                // payV2 blocks until the Alipay flow ends, which is why it runs inside the
                // supplier; passing true asks the SDK to show its own loading indicator.
                return new PayTask(activity).payV2(orderInfo, true);
            }
        }, new AsyncLoader.AsyncCallback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> result) {
                // A null result map is treated like an unknown status and ends in the failure
                // branch.
                String resultStatus = result == null ? null : result.get("resultStatus");
                if (TextUtils.equals(resultStatus, "9000")) {
                    payView.onPaySuccess();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    payView.onPayCanceled();
                } else {
                    String memo = result == null ? null : result.get("memo");
                    // memo holds the message from Alipay; when it is missing or empty, the generic
                    // failure text is shown.
                    payView.onPayFailed(TextUtils.isEmpty(memo) ? "支付失败" : memo);
                }
            }
        });
    }
}
