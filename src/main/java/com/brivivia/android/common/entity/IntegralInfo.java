/*
 * One line of the points history, parsed by Gson, with title, time and change amount all kept as
 * strings.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 积分收支明细的一条记录
 */
public class IntegralInfo {

    @SerializedName("title")
    private String title;

    @SerializedName("time")
    private String time;

    // 变动数额，如 +10、-100
    @SerializedName("amount")
    private String amount;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returned as a signed string such as "+10", so parse it before any arithmetic.
     */
    public String getAmount() {
        return amount;
    }
}
