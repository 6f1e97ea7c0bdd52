/*
 * Gson model of the server's answer to a payment status query. PayQueryPresenter reads isPaid and
 * isFailed to choose between success, failure and another try, and passes the other fields to its
 * callback.
 */
package payment;

import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 订单支付结果查询的回答：状态 1 已支付、2 支付失败，其他为还未确认
 */
public class PayQueryResult {

    public static final int STATUS_PAID = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * Any value other than STATUS_PAID or STATUS_FAILED means not yet confirmed, including 0 when
     * the field is absent from the JSON.
     */
    @SerializedName("status")
    private int status;

    // 业务类型
    @SerializedName("paytype")
    private int payType;

    // 支付方式
    @SerializedName("payway")
    private int payWay;

    @SerializedName("msg")
    private String message;

    @SerializedName("orderno")
    private String orderNo;

    // 支付成功后的下载提示
    @SerializedName("downloadtip")
    private DownloadAppTipInfo downloadAppTipInfo;

    public boolean isPaid() {
        return status == STATUS_PAID;
    }

    public boolean isFailed() {
        return status == STATUS_FAILED;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public DownloadAppTipInfo getDownloadAppTipInfo() {
        return downloadAppTipInfo;
    }
}
