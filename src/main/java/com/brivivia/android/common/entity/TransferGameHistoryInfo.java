/*
 * One row of the game-transfer history, parsed by Gson and read-only: source and target game
 * names, an icon, a ready-made status text and the request time.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 转游记录列表的一项
 */
public class TransferGameHistoryInfo {

    /**
     * The JSON key is id, exposed here as historyId.
     */
    @SerializedName("id")
    private String historyId;

    // 转出游戏
    @SerializedName("outappname")
    private String outAppName;

    // 转入游戏
    @SerializedName("appname")
    private String appName;

    @SerializedName("icon")
    private String iconUrl;

    // 处理状态文字
    @SerializedName("statustext")
    private String statusText;

    // 申请时间（秒）
    @SerializedName("time")
    private long time;

    public String getHistoryId() {
        return historyId;
    }

    public String getOutAppName() {
        return outAppName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Seconds, per the field's note; multiply by 1000 before using it where milliseconds are
     * expected, so 120 becomes 120000.
     */
    public long getTime() {
        return time;
    }
}
