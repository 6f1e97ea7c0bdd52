/*
 * Loads one game's detail asynchronously and reports it to the view in one of three ways: the
 * retry view on a failed request, the empty state when no game comes back, or the detail itself.
 * onLoadStart is called before the request, and results for a view that is no longer alive are
 * dropped.
 */
package app.presenter;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.ShareInfo;

import java.util.List;

import api.AppDetailApi;
import app.device.ActivityUtils;
import base.BasePresenter2;
import task.AsyncLoader;

/**
 * 审核模式的游戏详情：按游戏 ID 请求详情（10701），把游戏、礼包和分享信息交给页面
 */
public class GameDetailPresenter extends BasePresenter2<GameDetailPresenter.GameDetailView> {

    public GameDetailPresenter(GameDetailView view) {
        super(view);
    }

    public void loadGameDetail(final String appId) {
        view.onLoadStart();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<AppDetailApi.AppDetailResult>() {
            @Override
            public AppDetailApi.AppDetailResult get() {
                return AppDetailApi.fetchAppDetail(appId);
            }
        }, new AsyncLoader.AsyncCallback<AppDetailApi.AppDetailResult>() {
            @Override
            public void onResult(AppDetailApi.AppDetailResult result) {
                // Stops if the page has gone away while the request ran, so no view method is
                // called on it.
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                if (!result.isSuccess()) {
                    // Shows the server message through the base, then the retry view.
                    showError(result.getMessage());
                    view.showRetryView();
                    return;
                }
                AppInfo appInfo = result.getAppInfo();
                if (appInfo == null) {
                    view.onEmpty();
                    return;
                }
                // Only the game, its gifts and its share info come from this request. The
                // other-games list, the VIP gifts and the user points are passed as null, so the
                // view must accept null in those places.
                view.onDetailLoaded(appInfo, null, appInfo.getGiftInfos(), null, appInfo.getShareInfo(), null);
            }
        });
    }

    public interface GameDetailView {
        void onDetailLoaded(AppInfo gameDetail, List<AppInfo> myOtherGameList, List<GiftInfo> giftInfoList,
                            List<GiftInfo> vipGiftList, ShareInfo shareInfo, Long userPoint);

        void onShowLoading();

        void onEmpty();

        void onLoadStart();

        void showRetryView();
    }
}
