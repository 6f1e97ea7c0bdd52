/*
 * Root of the welfare center response, with one field per section, each filled by Gson from its
 * key. Sections that share a shape reuse WelfareCenterItem, while the 648 list holds plain
 * AppInfo.
 */
package com.brivivia.android.ui2.welfare.model;

import com.brivivia.android.common.entity.RollMsgInfo;
import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * 福利中心数据
 */
public class WelfareCenterEntity {

    // 最近开服
    @SerializedName("timelist")
    private List<WelfareCenterItem> timeList;

    // 胶囊 banner
    @SerializedName("bannerlist")
    private List<RollMsgInfo> bannerList;

    // 分类
    @SerializedName("siftlist")
    private List<WelfareCenterItem> siftList;

    // 热门推荐
    @SerializedName("hotlist")
    private List<WelfareCenterItem> hotList;

    // 爽玩648 礼包游戏
    @SerializedName("giftlist")
    private ArrayList<AppInfo> giftList;

    /**
     * The luxury gift section comes as a nested object with its own game list and latest gift id.
     */
    @SerializedName("giftvip")
    private GiftVipEntity giftVipEntity;

    /**
     * Each getter returns the parsed value as is. A section missing from the response gives null,
     * not an empty list.
     */
    public List<WelfareCenterItem> getTimeList() {
        return timeList;
    }

    public List<RollMsgInfo> getBannerList() {
        return bannerList;
    }

    public List<WelfareCenterItem> getSiftList() {
        return siftList;
    }

    public List<WelfareCenterItem> getHotList() {
        return hotList;
    }

    public ArrayList<AppInfo> getGiftList() {
        return giftList;
    }

    public GiftVipEntity getGiftVipEntity() {
        return giftVipEntity;
    }
}
