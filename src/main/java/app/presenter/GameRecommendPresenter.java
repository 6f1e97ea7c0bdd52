/*
 * Loads one game's recommendation info and handles its gifts through AsyncLoader, ignoring results
 * once the page is gone. The recommendation request reuses the recommend command and adds the app
 * id. Receiving gifts and fetching gift codes share one helper that differs only in the command,
 * so both end in showGiftCodes with a list or null, plus the server message. Only the gift-code
 * path opens a progress dialog first.
 */
package app.presenter;

import com.brivivia.android.common.entity.GameRecommendInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import api.RecommendRepository;
import app.device.ActivityUtils;
import http.ApiResponse;
import mvp.BasePresenter;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 游戏专属推荐页：取某游戏的推荐信息（与推荐弹窗同一命令，带游戏 id），
 * 领取推荐页上的礼包，查看已领到的礼包码。
 */
public class GameRecommendPresenter extends BasePresenter<GameRecommendPresenter.GameRecommendView> {

    public static final int CMD_RECEIVE_RECOMMEND_GIFTS = 10706;
    public static final int CMD_RECOMMEND_GIFT_CODES = 10707;

    public interface GameRecommendView {
        void showRecommendInfo(GameRecommendInfo gameRecommendInfo);

        void showGiftCodes(List<GiftInfo> giftInfoList, String content);

        void showLoading();

        void showError();

        void showProgressDialog();
    }

    public GameRecommendPresenter(GameRecommendView view) {
        super(view);
    }

    public void loadRecommendInfo(final String appId) {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(RecommendRepository.CMD_GAME_RECOMMEND, GameRecommendInfo.class)
                        .add("appid", appId)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                // Success needs GameRecommendInfo data. Otherwise the message goes to the base
                // error display and the view also shows its own error state.
                if (response.isSuccess() && response.getData() instanceof GameRecommendInfo) {
                    view.showRecommendInfo((GameRecommendInfo) response.getData());
                } else {
                    showError(response.getMessage());
                    view.showError();
                }
            }
        });
    }

    /**
     * 领取推荐页上的全部礼包，领到的礼包码交给页面
     */
    public void receiveGifts(String appId) {
        requestGifts(CMD_RECEIVE_RECOMMEND_GIFTS, appId);
    }

    /**
     * 已领到的礼包码
     */
    public void loadGiftCodes(String appId) {
        // Only this path shows the progress dialog; receiveGifts calls the helper without it, and
        // showGiftCodes is the only callback either path receives.
        view.showProgressDialog();
        requestGifts(CMD_RECOMMEND_GIFT_CODES, appId);
    }

    private void requestGifts(final int cmd, final String appId) {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // The TypeToken carries the generic List<GiftInfo> type, which a plain Class
                // cannot express, so the builder can parse the array.
                return new RequestBuilder(cmd, new TypeToken<List<GiftInfo>>() {
                }.getType())
                        .add("appid", appId)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(ApiResponse response) {
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                // On failure the list is null and the view still gets the message. On success the
                // data is cast without a check.
                List<GiftInfo> gifts = response.isSuccess() ? (List<GiftInfo>) response.getData() : null;
                view.showGiftCodes(gifts, response.getMessage());
            }
        });
    }
}
