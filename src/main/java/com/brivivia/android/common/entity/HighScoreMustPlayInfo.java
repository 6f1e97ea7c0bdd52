package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.AppInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类的介绍：高分必玩榜单（10229）
 */
public class HighScoreMustPlayInfo {

    //标题
    @SerializedName("title")
    private String title;

    //游戏列表
    @SerializedName("list")
    private List<AppInfo> list;

    public String getTitle() {
        return title;
    }

    public List<AppInfo> getList() {
        return list;
    }
}
