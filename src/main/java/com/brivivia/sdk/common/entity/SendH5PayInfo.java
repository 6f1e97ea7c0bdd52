/*
 * The body of an outgoing payment request, with setters only; Gson writes the fields under the
 * keys "cardid" and "paytype".
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 发给云游戏端的支付请求内容
 */
public class SendH5PayInfo {

    @SerializedName("cardid")
    private int cardId;

    @SerializedName("paytype")
    private String payType;

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
