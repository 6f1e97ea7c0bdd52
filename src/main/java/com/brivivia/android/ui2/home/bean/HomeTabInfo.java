/*
 * One home top tab, filled by Gson from the "name", "type" and "url" keys, with value equality
 * over all three fields. HomeFragment treats a tab with a non-empty url as a web page and any
 * other tab as the native page.
 */
package com.brivivia.android.ui2.home.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 首页顶部 tab：名称、类型，H5 tab 另带页面地址。两个 tab 的三项都相同时视为同一个 tab。
 */
public class HomeTabInfo {

    //tab 名称
    @SerializedName("name")
    private String name;

    //tab 类型
    @SerializedName("type")
    private int type;

    //H5 页面地址，原生页为空
    @SerializedName("url")
    private String url;

    public HomeTabInfo() {
    }

    public HomeTabInfo(String name, int type, String url) {
        this.name = name;
        this.type = type;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeTabInfo)) {
            return false;
        }
        HomeTabInfo other = (HomeTabInfo) o;
        // TextUtils.equals treats two nulls as equal. The fallback tab ("推荐", 1, null) therefore
        // equals another instance built from the same values.
        return type == other.type && TextUtils.equals(name, other.name) && TextUtils.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals, with null mapped to 0, so equal tabs
        // always hash alike.
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + type;
        result = 31 * result + (url == null ? 0 : url.hashCode());
        return result;
    }
}
