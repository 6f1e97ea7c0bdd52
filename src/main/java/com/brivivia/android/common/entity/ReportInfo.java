/*
 * Read-only record of one report the user filed about another platform's discount, filled by Gson.
 * All six values, including status and time, are raw strings with no parsing here, and any absent
 * key gives null.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：我的举报（举报其他平台折扣）记录
 */
public class ReportInfo {

    //游戏名
    @SerializedName("name")
    private String name;

    //平台
    @SerializedName("platform")
    private String platform;

    //折扣
    @SerializedName("discount")
    private String discount;

    //处理状态
    @SerializedName("status")
    private String status;

    //处理回复
    @SerializedName("reply")
    private String reply;

    //提交时间
    @SerializedName("time")
    private String time;

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDiscount() {
        return discount;
    }

    public String getStatus() {
        return status;
    }

    public String getReply() {
        return reply;
    }

    public String getTime() {
        return time;
    }
}
