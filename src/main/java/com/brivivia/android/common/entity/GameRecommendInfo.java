package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.AppInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：游戏推荐弹窗 / 推荐页实体
 */
public class GameRecommendInfo {

    //推荐的游戏
    @SerializedName("appinfo")
    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
