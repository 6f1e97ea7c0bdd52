/*
 * Requests the save-money card page and claims its coupons on background tasks. Both methods share
 * one generation counter, so a single cancel() silences both kinds of pending result.
 */
package api;

import com.brivivia.android.data.bean.SaveMoneyCardPageResp;
import com.brivivia.sdk.common.entity.CouponInfo;

import java.util.concurrent.atomic.AtomicInteger;

import http.ApiResponse;
import paging.PageData;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 省钱卡接口：页面数据（BUS_GET_SAVE_MONEY_CARD_INFO）和领取卡内的券（BUS_GET_SAVE_MONEY_CARD_COUPON_INFO，
 * 成功时数据为领到的券）。cancel() 之后，之前发出的请求的结果不再发出。
 */
public class SaveMoneyCardApi {

    public static final int CMD_CARD_INFO = 11801;
    public static final int CMD_RECEIVE_COUPONS = 11802;

    /**
     * Bumped by cancel(); each request compares the value it captured with the current one before
     * posting.
     */
    private static final AtomicInteger GENERATION = new AtomicInteger();

    public static void getCardInfo() {
        // Captured before queuing: if cancel() runs while the request is in flight, say 3 captured
        // and the counter now at 4, the response is built but never posted.
        final int generation = GENERATION.get();
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_CARD_INFO, SaveMoneyCardPageResp.class).build();
                if (generation == GENERATION.get()) {
                    BusSender.postResponse(response, "BUS_GET_SAVE_MONEY_CARD_INFO");
                }
            }
        });
    }

    /**
     * 领取省钱卡的券，按页返回领到的券
     *
     * @param appId 只领某个游戏的券，为空时领全部
     */
    public static void getCouponList(final int page, final String lastId, final int pageSize, final String appId) {
        final int generation = GENERATION.get();
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // Null lastId and appId are sent as empty strings, and for appId an empty value
                // means every game.
                ApiResponse response = new RequestBuilder(CMD_RECEIVE_COUPONS, PageData.ofType(CouponInfo.class))
                        .add("page", page)
                        .add("lastid", lastId == null ? "" : lastId)
                        .add("pagesize", pageSize)
                        .add("appid", appId == null ? "" : appId)
                        .build();
                if (generation == GENERATION.get()) {
                    BusSender.postResponse(response, "BUS_GET_SAVE_MONEY_CARD_COUPON_INFO");
                }
            }
        });
    }

    /**
     * Only requests started before this call lose their results; later calls post normally.
     */
    public static void cancel() {
        GENERATION.incrementAndGet();
    }
}
