/*
 * Points-mall item parsed by Gson. displayCost and expired are transient, so Gson skips them and
 * list code must set them after loading. count also has a setter so remaining time can be updated
 * in place.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 积分商城商品
 */
public class IntegralGoodsInfo {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("imageurl")
    private String imageUrl;

    // 所需积分，0 表示免费
    @SerializedName("cost")
    private long cost;

    // 展示的积分，免费商品为 -1，由列表加载后算出
    private transient long displayCost;

    // 限时商品剩余秒数，-1 表示不限时
    @SerializedName("count")
    private int count;

    // 3 为话费，兑换需填手机号
    @SerializedName("type")
    private int type;

    // 剩余库存
    @SerializedName("stock")
    private int stock;

    @SerializedName("desc")
    private String desc;

    // 限时已结束，倒计时走完后标记
    private transient boolean expired;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The raw cost, where 0 means free. displayCost marks free items with -1 instead, so check
     * which one a view reads.
     */
    public long getCost() {
        return cost;
    }

    public long getDisplayCost() {
        return displayCost;
    }

    /**
     * Because the field is transient, a freshly parsed item holds 0 here until this setter is
     * called.
     */
    public void setDisplayCost(long displayCost) {
        this.displayCost = displayCost;
    }

    public int getCount() {
        return count;
    }

    /**
     * Overwrites the remaining seconds; -1 keeps the item untimed.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getStock() {
        return stock;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Transient, so a re-parsed list starts again with false.
     */
    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
