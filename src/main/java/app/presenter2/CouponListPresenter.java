/*
 * Loads a game's coupon list. loadCoupons fires a CouponApi request, and the reply comes back as
 * the bus event registered in the constructor. onBusEvent turns that reply into either a loaded
 * list or a shown error plus a failure callback.
 */
package app.presenter2;

import com.brivivia.sdk.common.entity.CouponInfo;

import util.BusEventSender;

import java.util.List;

import api.CouponApi;

import base.BasePresenter2;

import response.ApiResult;
import result.ApiResultParser;

import app.device.ActivityUtils;

public class CouponListPresenter extends BasePresenter2<CouponListPresenter.CouponListView> {

    public final String gameId;

    public CouponListPresenter(CouponListView view, String gameId) {
        super(view);
        this.gameId = gameId;
        // Registered in the constructor, before any loadCoupons call can run, so the reply event
        // has a listener.
        BusEventSender.register(this, "BUS_GET_COUPON_LIST");
    }

    @Override
    public void onBusEvent(String eventType, Object... eventParams) {
        super.onBusEvent(eventType, eventParams);
        if (!ActivityUtils.isAlive(this)) return;
        if ("BUS_GET_COUPON_LIST".equals(eventType)) {
            ApiResult data = ApiResultParser.parse(eventParams);
            if (data.isSuccess()) {
                // Unchecked raw cast: the view receives whatever list the parser stored as data.
                this.view.onCouponListLoaded((List) data.getData());
            } else {
                showError(data.getMessage());
                view.onCouponLoadFailed();
            }
        }
    }

    public void loadCoupons() {
        CouponApi.getCouponList(false, gameId);
    }

    public interface CouponListView {

        void onCouponLoadFailed();

        void onCouponListLoaded(List<CouponInfo> coupons);
    }
}
