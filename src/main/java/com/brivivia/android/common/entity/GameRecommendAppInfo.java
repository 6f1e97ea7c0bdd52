/*
 * One related game on a recommendation page, parsed by Gson and read-only.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：推荐页下方的相关游戏（id、名称、图标）
 */
public class GameRecommendAppInfo {

    //游戏ID
    @SerializedName("appid")
    private int appId;

    //游戏名称
    @SerializedName("appname")
    private String appName;

    //游戏图标
    @SerializedName("icon")
    private String icon;

    /**
     * appId is an int here, while other entities hold app ids as strings, so compare with care.
     */
    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }
}
