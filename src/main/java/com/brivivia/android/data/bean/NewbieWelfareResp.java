/*
 * Newcomer welfare page data read by Gson, split into a coupon area and a game-gift area, each
 * with its own claim state. Both sections and their lists are null when their keys are absent.
 */
package com.brivivia.android.data.bean;

import com.brivivia.android.common.entity.AppGiftInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新人福利页数据：新人券区和游戏礼包区
 */
public class NewbieWelfareResp {

    @SerializedName("newbieinfo")
    private NewbieInfo newbieInfo;

    @SerializedName("appgift")
    private AppGift appGift;

    public NewbieInfo getNewbieInfo() {
        return newbieInfo;
    }

    public AppGift getAppGift() {
        return appGift;
    }

    /**
     * 新人券区：标题、券列表、领取状态、头图和规则
     */
    public static class NewbieInfo {

        @SerializedName("couponlisttitle")
        private String couponListTitle;

        @SerializedName("coupons")
        private List<CouponInfo> coupons;

        // 1 时券上显示 VIP 标
        @SerializedName("vipflag")
        private int vipFlag;

        // 0 已领取，1 可领取
        @SerializedName("receivestatus")
        private int receiveStatus;

        @SerializedName("bannerurl")
        private String bannerUrl;

        // HTML
        @SerializedName("ruletips")
        private String ruleTips;

        public String getCouponListTitle() {
            return couponListTitle;
        }

        public List<CouponInfo> getCoupons() {
            return coupons;
        }

        public int getVipFlag() {
            return vipFlag;
        }

        /**
         * A missing key also reads as 0, which the field comment treats as already claimed.
         */
        public int getReceiveStatus() {
            return receiveStatus;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getRuleTips() {
            return ruleTips;
        }
    }

    /**
     * 游戏礼包区：可选的游戏礼包，选一个领取
     */
    public static class AppGift {

        // 0 已领取，1 可领取
        @SerializedName("status")
        private int status;

        @SerializedName("apps")
        private List<AppGiftInfo> apps;

        /**
         * Uses the same 0 and 1 meanings as the coupon area's receive status, but applies to the
         * gift area as a whole.
         */
        public int getStatus() {
            return status;
        }

        public List<AppGiftInfo> getApps() {
            return apps;
        }
    }
}
