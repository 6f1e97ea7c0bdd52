/*
 * Requests the points mall's goods pages and exchanges on background tasks. The list result
 * reaches the same tag in one of two shapes: the PageData object itself on success, or the
 * ApiResponse through BusSender otherwise, so listeners must handle both.
 */
package api;

import com.brivivia.android.common.entity.IntegralGoodsInfo;

import http.ApiResponse;
import paging.PageData;
import request.BusSender;
import request.RequestBuilder;
import response.ExchangeResult;
import task.AsyncLoader;
import util.BusEventSender;

/**
 * 积分商城接口：商品列表（分页，附加数据里的 score 为用户积分）和兑换。
 */
public class IntegralApi {

    public static final int CMD_GOODS_LIST = 11105;
    public static final int CMD_EXCHANGE = 11106;

    /**
     * 取一页商品。成功时把 PageData 本身发到 tag（IntegralExchangePresenter 先处理 PageData 再交给列表），
     * 失败时发出接口结果。
     */
    public static void requestList(final String tag, final int page, final String lastId, final int pageSize) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // A null lastId is sent as an empty string; page and pageSize are passed through
                // unchanged.
                ApiResponse response = new RequestBuilder(CMD_GOODS_LIST, PageData.ofType(IntegralGoodsInfo.class))
                        .add("page", page)
                        .add("lastid", lastId == null ? "" : lastId)
                        .add("pagesize", pageSize)
                        .build();
                // Success alone isn't enough: data of any other type falls through to the else
                // branch, and the full response is posted instead.
                if (response.isSuccess() && response.getData() instanceof PageData) {
                    BusEventSender.post(tag, response.getData());
                } else {
                    BusSender.postResponse(response, tag);
                }
            }
        });
    }

    /**
     * 兑换商品，话费类商品带上手机号，结果发到 BUS_INTEGRAL_EXCHANGE_GOODS
     */
    public static void exchange(final int goodsId, final String phone) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_EXCHANGE, ExchangeResult.class)
                        .add("goodsid", goodsId)
                        .add("phone", phone == null ? "" : phone)
                        .build();
                BusSender.postResponse(response, "BUS_INTEGRAL_EXCHANGE_GOODS");
            }
        });
    }
}
