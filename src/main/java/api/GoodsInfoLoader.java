/*
 * Runs the goods detail request on the caller's thread and keeps the detail and the server message
 * in public fields for reading after load.
 */
package api;

import com.brivivia.android.common.entity.GoodsInfo;

import http.ApiResponse;

/**
 * 在当前线程取一个商品的详情，load 之后读 getGoodsInfo / getMessage
 */
public class GoodsInfoLoader {

    public GoodsInfo goodsInfo;
    public String message;

    /**
     * 取商品详情；source 是打开来源，随请求发出
     */
    public GoodsInfoLoader load(String goodsId, String source) {
        ApiResponse response = GoodsApi.goodsDetailRequest(goodsId);
        message = response.getMessage();
        // goodsInfo stays null unless the request succeeded and its data is a GoodsInfo, so
        // isSuccess reflects both conditions; message is kept either way.
        goodsInfo = response.isSuccess() && response.getData() instanceof GoodsInfo ? (GoodsInfo) response.getData() : null;
        return this;
    }

    public boolean isSuccess() {
        return goodsInfo != null;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public String getMessage() {
        return message;
    }
}
