/*
 * Runs a coupon claim synchronously with an empty middle argument and keeps the response. Before
 * receive runs, the getters report failure, an empty message and a null coupon id.
 */
package request;

import api.AppCouponReceiveRequest;

/**
 * 领取不限游戏的代金券（在当前线程执行），结果留在本对象上
 */
public class CouponReceiveRequest {

    private AppCouponReceiveRequest.Response response;

    public CouponReceiveRequest receive(String type, String activityId) {
        response = new AppCouponReceiveRequest().receive(type, "", activityId);
        return this;
    }

    public boolean isSuccess() {
        return response != null && response.isSuccess();
    }

    public String getMessage() {
        return response == null ? "" : response.getMessage();
    }

    public String getUserCouponId() {
        return response == null ? null : response.getUserCouponId();
    }
}
