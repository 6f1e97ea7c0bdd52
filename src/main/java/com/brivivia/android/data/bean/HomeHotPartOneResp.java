/*
 * A container for the first part of the hot home feed. Its top-level fields have no SerializedName
 * and are filled module by module through setters rather than parsed as a whole. The nested
 * classes hold what Gson reads for each single module.
 */
package com.brivivia.android.data.bean;

import com.brivivia.sdk.common.entity.AppInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页热门第一部分数据，由 HomeHotApi 按各接口返回拼装
 */
public class HomeHotPartOneResp {

    //新装用户模块（10231）
    private HomeCommonModInfo commonMod;

    //本周热门（10209）
    private HomeModuleWeekHotInfo moduleWeekHot;

    //banner列表（10213）的第一项
    private HomeBannerListInfo bannerItem;

    //新游（10102）
    private HomeModuleNewAppInfo moduleNewApp;

    public void setCommonMod(HomeCommonModInfo commonMod) {
        this.commonMod = commonMod;
    }

    public void setModuleWeekHot(HomeModuleWeekHotInfo moduleWeekHot) {
        this.moduleWeekHot = moduleWeekHot;
    }

    public void setBannerItem(HomeBannerListInfo bannerItem) {
        this.bannerItem = bannerItem;
    }

    public void setModuleNewApp(HomeModuleNewAppInfo moduleNewApp) {
        this.moduleNewApp = moduleNewApp;
    }

    /**
     * Each getter returns whatever its setter stored, and stays null until that module is set.
     */
    public HomeCommonModInfo getCommonMod() {
        return commonMod;
    }

    public HomeModuleWeekHotInfo getModuleWeekHot() {
        return moduleWeekHot;
    }

    public HomeModuleNewAppInfo getModuleNewApp() {
        return moduleNewApp;
    }

    /**
     * 新装用户模块（10231）
     */
    public static class HomeCommonModInfo {

        /**
         * Gson fills title and list from the module's JSON, and a missing key leaves the matching
         * getter returning null.
         */
        @SerializedName("title")
        private String title;

        @SerializedName("list")
        private List<AppInfo> list;

        public String getTitle() {
            return title;
        }

        public List<AppInfo> getList() {
            return list;
        }
    }

    /**
     * 本周热门（10209），搜索页的热搜列表也用它
     */
    public static class HomeModuleWeekHotInfo {

        /**
         * Only the list key is read; Gson ignores any other keys in the module JSON.
         */
        @SerializedName("list")
        private List<AppInfo> list;

        public List<AppInfo> getList() {
            return list;
        }
    }

    /**
     * banner列表项（10213）
     */
    public static class HomeBannerListInfo {
    }

    /**
     * 新游模块（10102）
     */
    public static class HomeModuleNewAppInfo {

        @SerializedName("list")
        private List<AppInfo> list;

        public List<AppInfo> getList() {
            return list;
        }
    }
}
