/*
 * Holds an app update notice that Gson reads from JSON. The static parse method builds it, and
 * callers then read the package, text, force flag and prompt limit through getters. There are no
 * setters, so values change only by parsing again.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 应用更新信息：新版本的安装包（AppInfo）、说明、是否强制，以及同一更新最多提示几次
 */
public class UpdateInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    // 1 为强制更新：不能关闭更新框
    @SerializedName("forceupdate")
    private int forceUpdate;

    // 启动时自动检查最多提示的次数，0 为不限
    @SerializedName("showlimit")
    private int showLimit;

    @SerializedName("appinfo")
    private AppInfo appInfo;

    /**
     * 解析失败时为 null
     */
    public static UpdateInfo parse(String json) {
        // Any Gson failure, such as malformed JSON or a type mismatch, is printed and turned into
        // null, so callers must check for null. Gson also returns null for null or empty input.
        try {
            return new Gson().fromJson(json, UpdateInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Only the value 1 counts as forced: a missing key reads as 0, and a value of 2 also gives
     * false.
     */
    public boolean isForceUpdate() {
        return forceUpdate == 1;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public String toString() {
        return "UpdateInfo{id=" + id + ", title=" + title + ", forceUpdate=" + forceUpdate + "}";
    }
}
