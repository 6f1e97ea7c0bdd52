/*
 * Runs one Alipay SDK payment off the main thread and passes the SDK's result map to the
 * activity's handler as message 1; payV2 blocks until the payment ends, so run must be called on a
 * worker thread.
 */
package support;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.torvovio.core.activity.AliPaySDKActivity;

import java.util.Map;

import logging.Logger;

/**
 * 在子线程调起支付宝 SDK 支付，结果（resultStatus、result、memo）作为消息 1 交给页面的 handler
 */
public class PayRunnable implements Runnable {

    private final AliPaySDKActivity activity;
    private final String orderInfo;

    public PayRunnable(AliPaySDKActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(activity);
        Map<String, String> result = payTask.payV2(orderInfo, true);
        Logger.info("支付宝SDK返回：%s", String.valueOf(result));
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        // Sending through the handler means the result map is processed on the handler's thread,
        // not on this worker.
        activity.handler.sendMessage(msg);
    }
}
