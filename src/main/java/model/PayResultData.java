/*
 * Gson model of an order-creation response, with the launch parameters nested in PayParams.
 * payParams starts as an empty PayParams, but Gson sets it to null when the response carries
 * "pay_params": null, so getPayChannel checks for null.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * 下单结果：商户订单号、平台订单号、是否已支付（payFlag 1 不用再拉起支付）、服务端提示，
 * 渠道支付类型（决定用哪种方式拉起支付），以及拉起支付所需的参数
 */
public class PayResultData {

    @SerializedName("out_order_id")
    private String outOrderId;

    @SerializedName("platform_order_id")
    private String platformOrderId;

    @SerializedName("pay_flag")
    private int payFlag;

    @SerializedName("message")
    private String message;

    /**
     * This outer pay_type is an int, while PayParams has its own string pay_type under the same
     * key name one level down; the two are separate values.
     */
    @SerializedName("pay_type")
    private int payType;

    @SerializedName("pay_params")
    private PayParams payParams = new PayParams();

    /**
     * 拉起支付的参数：支付流水号、支付数据（链接、跳转链接或 SDK 订单串）、支付页地址、
     * 支付凭证类型（"1" 页面内加载，"2" 跳转，"3" SDK）和支付渠道（502 支付宝，503 微信）
     */
    public static class PayParams {

        @SerializedName("order_no")
        private String orderNo;

        @SerializedName("pay_data")
        private String payData;

        @SerializedName("pay_url")
        private String payUrl;

        /**
         * Kept as a string, so it must be compared as text such as "1", not as a number.
         */
        @SerializedName("pay_type")
        private String payType;

        @SerializedName("pay_channel")
        private int payChannel;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayData() {
            return payData;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getPayType() {
            return payType;
        }

        public int getPayChannel() {
            return payChannel;
        }
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public String getMessage() {
        return message;
    }

    public int getPayType() {
        return payType;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    /**
     * Shortcut to the nested channel. It returns 0 when payParams is null, so "pay_params": null
     * yields 0 instead of a NullPointerException.
     */
    public int getPayChannel() {
        return payParams == null ? 0 : payParams.getPayChannel();
    }
}
