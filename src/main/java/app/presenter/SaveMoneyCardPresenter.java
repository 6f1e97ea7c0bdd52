/*
 * Backs the save-money-card screen. The two load methods call SaveMoneyCardApi, and three bus
 * events registered in the constructor bring back the card page, the coupon result and a list of
 * played games, each mapped to one view callback. releaseCardResources hides the loading state and
 * then cancels SaveMoneyCardApi requests.
 */
package app.presenter;

import com.brivivia.android.data.bean.SaveMoneyCardPageResp;
import com.brivivia.sdk.common.entity.AppInfo;
import api.SaveMoneyCardApi;
import base.BasePresenter2;
import app.device.ActivityUtils;
import response.ApiResult;
import result.ApiResultParser;
import paging.PageData;
import util.BusEventSender;

import java.util.List;

/**
 * Description: The Save Money Card Presenter.
 */
public class SaveMoneyCardPresenter extends BasePresenter2<SaveMoneyCardPresenter.SaveMoneyCardView> {

    public SaveMoneyCardPresenter(SaveMoneyCardView view) {
        super(view);
        BusEventSender.register(this, "BUS_GET_SAVE_MONEY_CARD_INFO");
        BusEventSender.register(this, "BUS_GET_SAVE_MONEY_CARD_COUPON_INFO");
        BusEventSender.register(this, "BUS_LOAD_PLAYGAME_LIST_INFO");
    }

    public void loadCardPage() {
        // The arguments 1, "0", 100 and null are the same on every call.
        SaveMoneyCardApi.getCouponList(1,"0",100,null);
    }


    public void loadCardInfo() {
        SaveMoneyCardApi.getCardInfo();
    }


    @Override
    public void onBusEvent(String type, Object... args) {
        super.onBusEvent(type, args);

        if ("BUS_GET_SAVE_MONEY_CARD_INFO".equals(type)) {
            // Card and coupon replies are dropped when the view is no longer alive; the
            // played-game list has no such check.
            if (!ActivityUtils.isAlive(view)) return;
            ApiResult result = ApiResultParser.parse(args);
            // Success passes the parsed SaveMoneyCardPageResp to the view; any failure shows the
            // card error page.
            if (result.isSuccess()) {
                view.showCardPage((SaveMoneyCardPageResp) result.getData());
            } else {
                view.showCardError();
            }

        } else if ("BUS_GET_SAVE_MONEY_CARD_COUPON_INFO".equals(type)) {
            if (!ActivityUtils.isAlive(view)) return;
            ApiResult result = ApiResultParser.parse(args);
            if (result.isSuccess()) {
                view.showCouponPage();
            } else {
                // A coupon failure goes to the base showError with the server message, not to a
                // view callback.
                showError(result.getMessage());
            }

        } else if ("BUS_LOAD_PLAYGAME_LIST_INFO".equals(type)) {
            // The first argument must be a PageData; anything else, or no arguments, is ignored.
            if (args != null && args.length > 0) {
                Object arg1 = args[0];
                if (arg1 instanceof PageData) {
                    PageData data = (PageData) arg1;
                    ((SaveMoneyCardView) view).showPlayGameList(data.getList());
                }
            }
        }
    }

    /**
     * 省钱卡页面View回调
     */
    public interface SaveMoneyCardView {
        void showCardPage(SaveMoneyCardPageResp data);

        void showCardError();

        void hideCardLoading();

        void showCouponPage();

        void showPlayGameList(List<AppInfo> data);
    }


    public void releaseCardResources() {
        // Loading is hidden before the pending requests are cancelled.
        view.hideCardLoading();
        SaveMoneyCardApi.cancel();
    }

}
