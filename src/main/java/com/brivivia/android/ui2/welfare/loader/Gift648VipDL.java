/*
 * Holds the network calls behind the 648 and luxury gift list pages. Each method hands AsyncLoader
 * a Runnable that builds a request with RequestBuilder and posts the ApiResponse to the caller's
 * tag through BusSender. The caller therefore learns the result from the bus, not from a return
 * value. Gift648VipResp is the page type that loadPage parses into: a list page plus a header
 * image, banner, rule and latest luxury gift id.
 */
package com.brivivia.android.ui2.welfare.loader;

import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import http.ApiResponse;
import paging.PageData;
import presenter.GiftReceivePresenter;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 爽玩648 与豪华礼包列表的数据：分页列表连同活动头图、banner、规则，以及领取礼包、领取代金券。
 * 领取礼包与游戏详情同一个命令。
 */
public class Gift648VipDL {

    /**
     * Command ids for the two list pages, passed to loadPage as cmd.
     */
    public static final int CMD_GIFT_648_LIST = 11602;
    public static final int CMD_GIFT_VIP_LIST = 11603;
    /**
     * Command id used only by receiveCoupon.
     */
    public static final int CMD_RECEIVE_COUPON = 11605;

    /**
     * 取一页，结果（数据为 Gift648VipResp）发到 tag
     *
     * @param cmd      CMD_GIFT_648_LIST 或 CMD_GIFT_VIP_LIST
     * @param itemType 列表元素类型
     */
    public static void loadPage(final String tag, final int cmd, final Class<?> itemType, final int page,
                                final String lastId, final int pageSize) {
        // Both the request and the post happen inside the runnable, so loadPage itself returns at
        // once.
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Builds Gift648VipResp<itemType> at run time, so the parsed page holds items of
                // the class the caller passed, for example GiftVipAppEntity.class for luxury gift
                // games.
                Type type = TypeToken.getParameterized(Gift648VipResp.class, itemType).getType();
                // A null lastId is sent as an empty string, so the lastid parameter is present on
                // every page request.
                ApiResponse response = new RequestBuilder(cmd, type)
                        .add("page", page)
                        .add("lastid", lastId == null ? "" : lastId)
                        .add("pagesize", pageSize)
                        .build();
                BusSender.postResponse(response, tag);
            }
        });
    }

    /**
     * 领取礼包，成功时数据为领到的礼包（含礼包码），结果发到 tag
     */
    public static void receiveGift(final String tag, final String giftId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Parses the result as a single GiftInfo under the shared receive-gift command.
                ApiResponse response = new RequestBuilder(GiftReceivePresenter.CMD_RECEIVE_GIFT, GiftInfo.class)
                        .add("giftid", giftId)
                        .build();
                BusSender.postResponse(response, tag);
            }
        });
    }

    /**
     * 领取 648 代金券，成功时数据为领到的券，结果发到 tag
     */
    public static void receiveCoupon(final String tag, final CouponInfo couponInfo) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Parses the result as a CouponInfo. A null app id on the coupon is sent as an
                // empty string.
                ApiResponse response = new RequestBuilder(CMD_RECEIVE_COUPON, CouponInfo.class)
                        .add("couponid", couponInfo.getCouponId())
                        .add("appid", couponInfo.getAppId() == null ? "" : couponInfo.getAppId())
                        .build();
                BusSender.postResponse(response, tag);
            }
        });
    }

    /**
     * 列表页数据：一页游戏，外加活动头图、banner、规则和最新豪华礼包 id
     */
    public static class Gift648VipResp<T> extends PageData<T> {

        /**
         * These sit beside the PageData list, and Gson leaves any of them null when the response
         * lacks its key.
         */
        @SerializedName("headimageurl")
        private String headImageUrl;

        @SerializedName("bannerurl")
        private String bannerUrl;

        @SerializedName("rule")
        private String rule;

        @SerializedName("giftvipid")
        private String giftVipId;

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getRule() {
            return rule;
        }

        public String getGiftVipId() {
            return giftVipId;
        }
    }
}
