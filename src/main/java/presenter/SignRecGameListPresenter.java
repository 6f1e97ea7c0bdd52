/*
 * Loads one page of recommended games for the sign-in center. loadRecGames shows the loading state
 * and requests page 1 with ten items in the background. It then hides loading and passes the page
 * to showListData with a has-more flag. On failure it reports the code and sends a null list. This
 * class never calls showMoreData.
 */
package presenter;

import com.brivivia.sdk.common.entity.AppInfo;

import app.device.ActivityUtils;
import base.BasePresenter2;
import http.ApiResponse;
import paging.PageData;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 签到中心的推荐游戏：取第一页交给页面。
 */
public class SignRecGameListPresenter extends BasePresenter2<SignRecGameListPresenter.SignRecGameListView> {

    public static final int CMD_SIGN_REC_GAMES = 11308;

    public interface SignRecGameListView {
        void showListData(PageData<AppInfo> data, boolean hasMoreData);

        void showMoreData(PageData<AppInfo> data, boolean hasMoreData);

        void showLoading();

        void hideLoading();

        void showError(int code);
    }

    public SignRecGameListPresenter(SignRecGameListView view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public void loadRecGames() {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // Fixed first page: page 1, empty lastid, ten items.
                return new RequestBuilder(CMD_SIGN_REC_GAMES, PageData.ofType(AppInfo.class))
                        .add("page", 1)
                        .add("lastid", "")
                        .add("pagesize", 10)
                        .build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                view.hideLoading();
                if (response.isSuccess()) {
                    PageData<AppInfo> data = (PageData<AppInfo>) response.getData();
                    // More data exists when fewer items came back than the reported total. For
                    // example, 10 of 23 gives true and 8 of 8 gives false; a missing page or list
                    // gives false.
                    boolean hasMore = data != null && data.getList() != null && data.getList().size() < data.getTotal();
                    view.showListData(data, hasMore);
                } else {
                    view.showError(response.getCode());
                    view.showListData(null, false);
                }
            }
        });
    }
}
