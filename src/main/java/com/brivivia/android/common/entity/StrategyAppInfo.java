/*
 * Read-only summary of one game's favourite guides, parsed by Gson: the game id, how many guides
 * are saved, and the id and title of the newest one. strategyNum reads 0 and the strings read null
 * when their keys are absent.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：收藏攻略中一个游戏的攻略条目（与游戏列表一一对应）
 */
public class StrategyAppInfo {

    //游戏ID
    @SerializedName("appid")
    private String appId;

    //收藏的攻略数
    @SerializedName("strategynum")
    private int strategyNum;

    //最新一篇攻略ID
    @SerializedName("strategyid")
    private String strategyId;

    //最新一篇攻略标题
    @SerializedName("title")
    private String title;

    public String getAppId() {
        return appId;
    }

    public int getStrategyNum() {
        return strategyNum;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getTitle() {
        return title;
    }
}
