/*
 * Loads the newbie welfare page and claims either newbie coupons or a game gift. All three calls
 * go through the private request helper. It builds the request on AsyncLoader's worker thread and
 * passes the response to a ResultHandler only while the view is alive. The claim handlers restore
 * the content state before reporting success or showing an error.
 */
package app.presenter;

import com.brivivia.android.data.bean.NewbieWelfareResp;
import com.brivivia.sdk.common.entity.GiftInfo;

import org.json.JSONArray;

import app.device.ActivityUtils;
import base.BasePresenter2;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 新人福利：取页面数据，领取新人券，领取选中的游戏礼包。
 */
public class NewbieWelfarePresenter extends BasePresenter2<NewbieWelfarePresenter.NewbieWelfareView> {

    public static final int CMD_NEWBIE_WELFARE = 11701;
    public static final int CMD_RECEIVE_NEWBIE_COUPONS = 11702;
    public static final int CMD_RECEIVE_APP_GIFT = 11703;

    public interface NewbieWelfareView {
        void onNewbieWelfareLoaded(NewbieWelfareResp resp);

        void onNewbieCouponReceived();

        void onGiftReceived(GiftInfo giftInfo);

        void showContentState();

        void setRetryListener();
    }

    public NewbieWelfarePresenter(NewbieWelfareView view) {
        super(view);
    }

    public void loadNewbieWelfare() {
        request(new RequestBuilder(CMD_NEWBIE_WELFARE, NewbieWelfareResp.class), new ResultHandler() {
            @Override
            public void onResult(ApiResponse response) {
                // The instanceof check also rejects null data. A success without a parsed body is
                // therefore treated as a failure, and the retry listener is set.
                if (response.isSuccess() && response.getData() instanceof NewbieWelfareResp) {
                    view.onNewbieWelfareLoaded((NewbieWelfareResp) response.getData());
                } else {
                    showError(response.getMessage());
                    view.setRetryListener();
                }
            }
        });
    }

    /**
     * 领取新人券
     *
     * @param couponIds 券 id 列表
     */
    public void receiveNewbieCoupons(JSONArray couponIds) {
        // A null id array is sent as the text "[]". Otherwise the array's JSON text is sent; for
        // example, ids 3 and 5 go as "[3,5]".
        request(new RequestBuilder(CMD_RECEIVE_NEWBIE_COUPONS).add("couponids", couponIds == null ? "[]" : couponIds.toString()),
                new ResultHandler() {
                    @Override
                    public void onResult(ApiResponse response) {
                        // This runs before the outcome branch, so the page leaves its loading
                        // state on success and on failure.
                        view.showContentState();
                        if (response.isSuccess()) {
                            view.onNewbieCouponReceived();
                        } else {
                            showError(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 领取选中的游戏礼包，成功时得到礼包码
     */
    public void receiveAppGift(String giftId) {
        request(new RequestBuilder(CMD_RECEIVE_APP_GIFT, GiftInfo.class).add("giftid", giftId), new ResultHandler() {
            @Override
            public void onResult(ApiResponse response) {
                view.showContentState();
                // A success without GiftInfo data falls into the error branch and shows the server
                // message.
                if (response.isSuccess() && response.getData() instanceof GiftInfo) {
                    view.onGiftReceived((GiftInfo) response.getData());
                } else {
                    showError(response.getMessage());
                }
            }
        });
    }

    /**
     * Lets each caller supply only its result logic. The threading and the alive check are handled
     * in request.
     */
    private interface ResultHandler {
        void onResult(ApiResponse response);
    }

    /**
     * The builder is built inside the worker, so the network call stays off the caller's thread.
     * Results that arrive for a closed page are dropped.
     */
    private void request(final RequestBuilder builder, final ResultHandler handler) {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return builder.build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (ActivityUtils.isAlive(view)) {
                    handler.onResult(response);
                }
            }
        });
    }
}
