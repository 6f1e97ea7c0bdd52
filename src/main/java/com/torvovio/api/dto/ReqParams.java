package com.torvovio.api.dto;

import java.io.Serializable;

/**
 * 发起支付的请求参数，随 Intent 传给支付页面（"payParams"）
 */
public class ReqParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 交易流水号
     */
    public String orderNo;
    /**
     * 拉起支付所需的数据：H5 链接、跳转链接或支付宝 SDK 的订单信息
     */
    public String payData;
    /**
     * 支付凭证类型："1" 在 WebView 中加载链接，"2" 跳转链接，"3" 支付宝 SDK
     */
    public String payType;
    /**
     * 支付渠道：WX / ALI
     */
    public String payChannel;

    @Override
    public String toString() {
        return "ReqParams{orderNo=" + orderNo + ", payData=" + payData + ", payType=" + payType
                + ", payChannel=" + payChannel + "}";
    }
}
