/*
 * Pages through the all-gifts list via the base list presenter. On each successful refresh event
 * it reads a recent-games count out of the page's extra JSON before the base handles the event.
 * Separately, loadGiftList claims one gift by id and passes the claimed GiftInfo to the view, or
 * shows the server message through the base error display.
 */
package app.presenter;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.device.ActivityUtils;
import http.ApiResponse;
import paging.PageData;
import presenter.GiftReceivePresenter;
import request.RequestBuilder;
import response.ApiResult;
import result.ApiResultParser;
import task.AsyncLoader;

/**
 * 全部礼包：分页取带礼包的游戏（第一页的 extra 给出最近在玩的游戏数，这些游戏排在最前），
 * 领取其中一个礼包后把领到的礼包交给页面。
 */
public class GiftListData extends BaseListPresenter<GiftListData.GiftListener, AppInfo> {

    public static final int CMD_ALL_GIFT_LIST = 10714;

    public interface GiftListener extends BaseListPresenter.BaseListView<AppInfo> {
        /**
         * 礼包领取成功（含礼包码）
         */
        void onGiftClick(GiftInfo giftInfo);
    }

    /**
     * 第一页的附加数据
     */
    public static class GiftListExtra {
        @SerializedName("recentcount")
        public int recentCount;
    }

    // 排在最前的最近在玩的游戏数
    public int recentGameCount;

    public GiftListData(GiftListener view) {
        super(view);
    }

    public int getRecentGameCount() {
        return recentGameCount;
    }

    @Override
    public int getDataType() {
        return CMD_ALL_GIFT_LIST;
    }

    @Override
    public Class getItemClass() {
        return AppInfo.class;
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        // Only the refresh event is inspected, and every event still reaches super.onBusEvent
        // after this block.
        if (refreshEvent.equals(tag)) {
            ApiResult result = ApiResultParser.parse(args);
            // A failed result or data that is not a page leaves recentGameCount at its previous
            // value.
            if (result.isSuccess() && result.getData() instanceof PageData) {
                String extra = ((PageData) result.getData()).getExtra();
                GiftListExtra giftListExtra = null;
                try {
                    // An empty extra yields null here and so 0 below; bad JSON has its exception
                    // printed, not rethrown, and also gives 0.
                    giftListExtra = TextUtils.isEmpty(extra) ? null : new Gson().fromJson(extra, GiftListExtra.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // E.g. an extra of {"recentcount":3} sets the count to 3, while a JSON object
                // without recentcount gives 0.
                recentGameCount = giftListExtra == null ? 0 : giftListExtra.recentCount;
            }
        }
        // Runs after the count is set, so anything the base does with this page can already read
        // the new count.
        super.onBusEvent(tag, args);
    }

    /**
     * 领取礼包，成功后交给页面的 onGiftClick
     */
    public void loadGiftList(final String giftId) {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // Claims the gift through the receive-gift command of GiftReceivePresenter; the
                // reply is parsed as one GiftInfo.
                return new RequestBuilder(GiftReceivePresenter.CMD_RECEIVE_GIFT, GiftInfo.class)
                        .add("giftid", giftId)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                // Success needs GiftInfo data; anything else shows the server message instead.
                if (response.isSuccess() && response.getData() instanceof GiftInfo) {
                    view.onGiftClick((GiftInfo) response.getData());
                } else {
                    showError(response.getMessage());
                }
            }
        });
    }
}
