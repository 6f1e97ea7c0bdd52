/*
 * One game with roles for sale, returned by a for-sale search and read by Gson. Unlike several
 * other entities here, the app id is an int, and saleCount reads 0 when the key is absent.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 有角色在售的游戏：搜索在售游戏的结果
 */
public class SaleAppInfo {

    @SerializedName("appid")
    private int appId;

    @SerializedName("appname")
    private String appName;

    @SerializedName("icon")
    private String iconUrl;

    // 在售角色数
    @SerializedName("salecount")
    private int saleCount;

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getSaleCount() {
        return saleCount;
    }
}
