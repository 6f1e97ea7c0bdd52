/*
 * Claims a gift pack by id. requestReceiveGift shows loading and sends the request on a worker
 * thread. If the page is still alive, it then either broadcasts and hands over the received gift,
 * or hides loading and shows the error.
 */
package presenter;

import android.content.Intent;

import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.GiftInfo;

import app.device.ActivityUtils;
import broadcast.BroadcastSender;
import http.ApiResponse;
import mvp.BasePresenter;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 领取礼包：成功后把领到的礼包（含礼包码）交给页面，并广播 GET_GIFTBAG_SUCCESS。
 */
public class GiftReceivePresenter extends BasePresenter<GiftReceivePresenter.GiftReceiveView> {

    public static final int CMD_RECEIVE_GIFT = 10705;

    public interface GiftReceiveView {
        void showLoading();

        void hideLoading();

        void onGiftReceiveSuccess(GiftInfo giftInfo);
    }

    public GiftReceivePresenter(GiftReceiveView view) {
        super(view);
    }

    public void requestReceiveGift(final String giftId) {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_RECEIVE_GIFT, GiftInfo.class)
                        .add("giftid", giftId)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // A result for a page that is already gone is dropped, so neither the broadcast
                // nor any view call happens.
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                // A success without GiftInfo data counts as a failure.
                if (response.isSuccess() && response.getData() instanceof GiftInfo) {
                    GiftInfo giftInfo = (GiftInfo) response.getData();
                    Intent intent = new Intent(SDKActions.GET_GIFTBAG_SUCCESS);
                    intent.putExtra("giftInfo", giftInfo);
                    // The broadcast carries the same GiftInfo under the giftInfo extra and goes
                    // out before the view is told.
                    BroadcastSender.send(intent);
                    view.onGiftReceiveSuccess(giftInfo);
                } else {
                    view.hideLoading();
                    showError(response.getMessage());
                }
            }
        });
    }
}
