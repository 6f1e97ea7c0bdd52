/*
 * Sends the coupon receive command in two parameter forms and wraps each reply in a Response
 * holding success, code, message and the returned user coupon id. Both methods block the calling
 * thread and read the id only when the data was parsed as ReceiveData.
 */
package api;

import com.google.gson.annotations.SerializedName;

import http.ApiResponse;
import request.RequestBuilder;

/**
 * 领取代金券（在当前线程执行）。
 */
public class AppCouponReceiveRequest {

    public static final int CMD_RECEIVE_COUPON = 10711;

    /**
     * 领取结果：成功时带上领到的用户券 id；失败时 code 为服务端错误码（如 300043 需先玩过该游戏）
     */
    public static class Response {
        private final int code;
        private final String message;
        private final boolean success;
        private final String userCouponId;

        public Response(boolean success, int code, String message, String userCouponId) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.userCouponId = userCouponId;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getUserCouponId() {
            return userCouponId;
        }
    }

    /**
     * 服务端返回的数据
     */
    public static class ReceiveData {
        /**
         * Maps the server key usercouponid onto this field.
         */
        @SerializedName("usercouponid")
        public String userCouponId;
    }

    /**
     * type 为代金券类型，gameId 为所属游戏（通用券为空），activityId 为领券活动
     */
    public Response receive(String type, String gameId, String activityId) {
        // Null arguments are sent as empty strings, so all three keys are always present.
        ApiResponse response = new RequestBuilder(CMD_RECEIVE_COUPON, ReceiveData.class)
                .add("type", type == null ? "" : type)
                .add("appid", gameId == null ? "" : gameId)
                .add("activityid", activityId == null ? "" : activityId)
                .build();
        // Data of any other type, or none, leaves the id null; the rest of Response comes from
        // ApiResponse whatever the outcome.
        ReceiveData data = response.getData() instanceof ReceiveData ? (ReceiveData) response.getData() : null;
        return new Response(response.isSuccess(), response.getCode(), response.getMessage(),
                data == null ? null : data.userCouponId);
    }

    /**
     * Claims one coupon by its id for a game (the first-charge coupons of a game's page).
     */
    public Response claim(int couponId, String appId, int couponType) {
        // Uses the same command number as receive, but sends the coupon id and a numeric type
        // instead of an activity id; only the app id is guarded against null.
        ApiResponse response = new RequestBuilder(CMD_RECEIVE_COUPON, ReceiveData.class)
                .add("couponid", couponId)
                .add("appid", appId == null ? "" : appId)
                .add("type", couponType)
                .build();
        ReceiveData data = response.getData() instanceof ReceiveData ? (ReceiveData) response.getData() : null;
        return new Response(response.isSuccess(), response.getCode(), response.getMessage(),
                data == null ? null : data.userCouponId);
    }
}
