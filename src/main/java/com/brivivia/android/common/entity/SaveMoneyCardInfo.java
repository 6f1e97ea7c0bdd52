/*
 * One coupon in the savings card, parsed by Gson and read-only. The face value and usage threshold
 * are kept as strings exactly as sent, so this class does no numeric comparison.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 省钱卡里的一张券
 */
public class SaveMoneyCardInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    // 面额
    @SerializedName("value")
    private String value;

    // 使用门槛
    @SerializedName("limit")
    private String limit;

    @SerializedName("desc")
    private String desc;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getLimit() {
        return limit;
    }

    public String getDesc() {
        return desc;
    }
}
