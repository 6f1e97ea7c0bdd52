/*
 * Holds the one payment in progress in static fields so the pay page can read it. startPay stores
 * who pays and what, clears the previous payment's order results, and opens PayOrderActivity. The
 * order flow later fills in the merchant order number and the channel pay type through the
 * setters. Because the state is static and shared, a second startPay overwrites everything the
 * first one stored.
 */
package pay;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;

/**
 * 当前这笔支付的状态：谁在付（支付方式、业务类型、商品信息），下单后的商户订单号和渠道支付类型。
 * startPay 记下这些并打开 PayOrderActivity 下单支付，结果以请求码 16 回到发起的页面
 * （pay_result 1 成功、2 失败、3 取消，pay_msg、pay_outorderid、pay_type）。
 */
public class PayState {

    /**
     * 支付结果回到发起页面时的请求码
     */
    public static final int REQUEST_CODE_PAY = 16;

    // 支付方式：32 支付宝，33 微信
    private static int payWay;

    // 业务类型：4 交易市场买号，11/14 1折淘号（普通/特殊模式），99996-99999 卡类
    private static int payType;

    /**
     * Goods and amount of the current payment. It is null before the first startPay, and then both
     * amount getters return 0.
     */
    private static PayInfo payInfo;

    // 下单后服务端返回的商户订单号
    private static String outOrderId;

    // 下单后服务端给出的渠道支付类型，决定用哪种方式拉起支付
    private static int channelPayType;

    /**
     * 记下这笔支付并打开支付页，上一笔的订单号和渠道类型清空
     */
    public static void startPay(Activity activity, int payWay, int payType, PayInfo payInfo) {
        PayState.payWay = payWay;
        PayState.payType = payType;
        PayState.payInfo = payInfo;
        // Cleared here so that an order number or channel type from the previous payment is never
        // read as belonging to this one.
        PayState.outOrderId = null;
        PayState.channelPayType = 0;
        // The outcome arrives in the calling activity's onActivityResult under REQUEST_CODE_PAY,
        // so that activity must handle this code.
        activity.startActivityForResult(new Intent(activity, PayOrderActivity.class), REQUEST_CODE_PAY);
    }

    public static int getPayWay() {
        return payWay;
    }

    public static int getPayType() {
        return payType;
    }

    public static PayInfo getPayInfo() {
        return payInfo;
    }

    /**
     * 支付金额（分）
     */
    public static int getPayAmount() {
        return payInfo == null ? 0 : payInfo.getAmount();
    }

    /**
     * 到账的平台币数量
     */
    public static int getCurrencyAmount() {
        return payInfo == null ? 0 : payInfo.getCurrencyAmount();
    }

    public static String getOutOrderId() {
        return outOrderId;
    }

    public static void setOutOrderId(String outOrderId) {
        PayState.outOrderId = outOrderId;
    }

    public static void setChannelPayType(int channelPayType) {
        PayState.channelPayType = channelPayType;
    }
}
