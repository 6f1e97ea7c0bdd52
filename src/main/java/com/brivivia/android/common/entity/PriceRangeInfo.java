/*
 * A price band for market filtering. It is created either by Gson from min, max and text or
 * directly through the three-argument constructor, and it can produce a string key that identifies
 * the band.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 交易市场筛选用的价格区间：最低价、最高价（0 表示不限）和显示文字
 */
public class PriceRangeInfo {

    @SerializedName("min")
    private int min;

    @SerializedName("max")
    private int max;

    @SerializedName("text")
    private String text;

    /**
     * Empty constructor for Gson; min and max stay 0 until parsed.
     */
    public PriceRangeInfo() {
    }

    public PriceRangeInfo(int min, int max, String text) {
        this.min = min;
        this.max = max;
        this.text = text;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String getText() {
        return text;
    }

    /**
     * 与 GoodsFilter.getRangeText / GoodsPriceList.getPriceRangeText 相同的写法，用来认出当前区间
     */
    public String getRangeKey() {
        // Every max of 0 or below is normalised to -1 so all unlimited bands share one key. For
        // example, min 100 with max 0 gives "100--1", while min 0 with max 50 gives "0-50".
        return min + "-" + (max <= 0 ? -1 : max);
    }
}
