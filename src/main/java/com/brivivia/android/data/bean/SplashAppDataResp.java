/*
 * Startup data that Gson parses into three ArrayLists. Each getter returns the stored list itself,
 * and a list is null when its key is missing from the JSON.
 */
package com.brivivia.android.data.bean;

import com.brivivia.android.common.entity.SplashInfo;
import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;
import com.brivivia.android.ui2.home.bean.HomeTabInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 启动数据：首页顶部 tab、底部 tab、闪屏广告
 */
public class SplashAppDataResp {

    @SerializedName("hometabs")
    private ArrayList<HomeTabInfo> homeTabInfos;

    @SerializedName("bottomtabs")
    private ArrayList<HomeBottomBarInfo> homeBottomBarInfos;

    @SerializedName("splashs")
    private ArrayList<SplashInfo> splashInfos;

    public ArrayList<HomeTabInfo> getHomeTabInfos() {
        return homeTabInfos;
    }

    public ArrayList<HomeBottomBarInfo> getHomeBottomBarInfos() {
        return homeBottomBarInfos;
    }

    public ArrayList<SplashInfo> getSplashInfos() {
        return splashInfos;
    }
}
