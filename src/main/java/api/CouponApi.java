/*
 * Fetches a game's coupons on a background thread, parsed as a list of CouponInfo, and posts the
 * response to a fixed bus tag.
 */
package api;

import com.brivivia.sdk.common.entity.CouponInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 游戏的代金券列表。
 */
public class CouponApi {

    public static final int CMD_COUPON_LIST = 10710;

    /**
     * 异步取 gameId 的代金券；received 为 true 时只取已领取的。结果（List&lt;CouponInfo&gt;）发到 BUS_GET_COUPON_LIST
     */
    public static void getCouponList(final boolean received, final String gameId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // The received flag is sent as 1 or 0, and the response is posted whether or not
                // it succeeded.
                ApiResponse response = new RequestBuilder(CMD_COUPON_LIST, new TypeToken<List<CouponInfo>>() {
                }.getType())
                        .add("appid", gameId)
                        .add("received", received ? 1 : 0)
                        .build();
                BusSender.postResponse(response, "BUS_GET_COUPON_LIST");
            }
        });
    }
}
