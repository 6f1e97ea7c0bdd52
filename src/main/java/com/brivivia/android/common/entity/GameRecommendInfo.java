/*
 * Recommendation entity that joins the main game with its gift list and related-game list. Each
 * list is returned as parsed and is null when the response omits it.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.AppInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类的介绍：游戏推荐弹窗 / 推荐页实体
 */
public class GameRecommendInfo {

    //推荐的游戏
    @SerializedName("appinfo")
    private AppInfo appInfo;

    //推荐页上可领的礼包
    @SerializedName("giftlist")
    private List<GameRecommendGiftInfo> giftList;

    //推荐页下方的相关游戏
    @SerializedName("applist")
    private List<GameRecommendAppInfo> appList;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<GameRecommendGiftInfo> getGiftList() {
        return giftList;
    }

    public List<GameRecommendAppInfo> getAppList() {
        return appList;
    }
}
