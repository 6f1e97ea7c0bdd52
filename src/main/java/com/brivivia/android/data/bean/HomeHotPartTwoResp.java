/*
 * A container for the second part of the hot home feed. Its top-level fields carry no
 * SerializedName and are filled module by module through setters. Modules that share a shape reuse
 * one type: all three common lists use HomeCommonAppListInfo, and the second banner item reuses
 * the banner type from the first part. Several modules are plain lists of shared entities. Each
 * field stays null until its setter runs.
 */
package com.brivivia.android.data.bean;

import com.brivivia.android.common.entity.AllRankAppInfo;
import com.brivivia.android.common.entity.AmwayInfo;
import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.android.common.entity.ClassAppListInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页热门第二部分数据，由 HomeHotApi 按各接口返回拼装
 */
public class HomeHotPartTwoResp {

    //通用游戏列表一（10219）
    private HomeCommonAppListInfo commonAppListOne;

    //通用游戏列表二（10218）
    private HomeCommonAppListInfo commonAppListTwo;

    //通用游戏列表三（10220）
    private HomeCommonAppListInfo commonAppListThree;

    //排行榜（10115）
    private AllRankAppInfo allRankApp;

    //新服（10110）
    private HomeNewServerAppInfo newServerApp;

    //安利墙（10212）
    private List<AmwayInfo> amwayList;

    //交易商品（12101）
    private HomeGoodsInfo goodsInfo;

    //banner页（10210）
    private List<BannerInfo> bannerList;

    //H5精品（10206）
    private HomeH5GoodAppInfo h5GoodApp;

    //游戏列表（10207）
    private List<AppInfo> appList;

    //banner列表（10213）的第二项
    private HomeHotPartOneResp.HomeBannerListInfo bannerItemTwo;

    //专题（10221）
    private HomeTopicAppInfo topicApp;

    //分类游戏列表（10216 / 10233）
    private List<ClassAppListInfo> classAppList;

    //分类（10222）
    private HomeClassInfo classInfo;

    /**
     * Getters return the stored reference rather than a copy, so later readers see any change made
     * to a returned list.
     */
    public HomeCommonAppListInfo getCommonAppListOne() {
        return commonAppListOne;
    }

    /**
     * Setters replace the field outright, and passing null clears that module.
     */
    public void setCommonAppListOne(HomeCommonAppListInfo commonAppListOne) {
        this.commonAppListOne = commonAppListOne;
    }

    public HomeCommonAppListInfo getCommonAppListTwo() {
        return commonAppListTwo;
    }

    public void setCommonAppListTwo(HomeCommonAppListInfo commonAppListTwo) {
        this.commonAppListTwo = commonAppListTwo;
    }

    public HomeCommonAppListInfo getCommonAppListThree() {
        return commonAppListThree;
    }

    public void setCommonAppListThree(HomeCommonAppListInfo commonAppListThree) {
        this.commonAppListThree = commonAppListThree;
    }

    /**
     * The ranking module uses the shared AllRankAppInfo entity directly, not a nested type.
     */
    public AllRankAppInfo getAllRankApp() {
        return allRankApp;
    }

    public void setAllRankApp(AllRankAppInfo allRankApp) {
        this.allRankApp = allRankApp;
    }

    public void setNewServerApp(HomeNewServerAppInfo newServerApp) {
        this.newServerApp = newServerApp;
    }

    public void setAmwayList(List<AmwayInfo> amwayList) {
        this.amwayList = amwayList;
    }

    public void setGoodsInfo(HomeGoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public void setH5GoodApp(HomeH5GoodAppInfo h5GoodApp) {
        this.h5GoodApp = h5GoodApp;
    }

    /**
     * A plain list of AppInfo. If the module is absent, this stays null rather than empty.
     */
    public List<AppInfo> getAppList() {
        return appList;
    }

    public void setAppList(List<AppInfo> appList) {
        this.appList = appList;
    }

    public void setBannerItemTwo(HomeHotPartOneResp.HomeBannerListInfo bannerItemTwo) {
        this.bannerItemTwo = bannerItemTwo;
    }

    public HomeTopicAppInfo getTopicApp() {
        return topicApp;
    }

    public void setTopicApp(HomeTopicAppInfo topicApp) {
        this.topicApp = topicApp;
    }

    public void setClassAppList(List<ClassAppListInfo> classAppList) {
        this.classAppList = classAppList;
    }

    public void setClassInfo(HomeClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    /**
     * 通用游戏列表（10218 / 10219 / 10220）：标题、推荐语和游戏
     */
    public static class HomeCommonAppListInfo {

        /**
         * Gson reads the title, subtitle and list keys. The Java name subTitle differs from its
         * JSON key, so renaming either one requires keeping the annotation in step.
         */
        @SerializedName("title")
        private String title;

        @SerializedName("subtitle")
        private String subTitle;

        @SerializedName("list")
        private List<AppInfo> list;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public List<AppInfo> getList() {
            return list;
        }
    }

    /**
     * 专题（10221）：标题和游戏
     */
    public static class HomeTopicAppInfo {

        /**
         * Uses the same title and list keys as the common list, but has no subtitle.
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
     * 新服（10110）
     */
    public static class HomeNewServerAppInfo {
    }

    /**
     * 交易商品（12101）
     */
    public static class HomeGoodsInfo {
    }

    /**
     * H5精品（10206）
     */
    public static class HomeH5GoodAppInfo {
    }

    /**
     * 分类（10222）
     */
    public static class HomeClassInfo {
    }
}
