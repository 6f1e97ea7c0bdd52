/*
 * Plain holder for one payment's amount, goods id and platform order id; fields start as 0 or null
 * until set.
 */
package com.brivivia.sdk.api;

/**
 * 一次支付的商品信息：支付金额（分）、购买的商品 id，下单成功后写入平台订单号
 */
public class PayInfo {

    // 支付金额，单位分
    private int amount;

    // 到账的平台币数量，购买角色等商品时为 0
    private int currencyAmount;

    // 购买的商品 id
    private String goodsId;

    // 平台订单号，下单成功后由支付页写入
    private String platformOrderId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCurrencyAmount() {
        return currencyAmount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    /**
     * Until this is called the order id is null, so callers reading it before an order succeeds
     * get null.
     */
    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }
}
