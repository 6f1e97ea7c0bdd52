/*
 * Drives the role-trade detail page through three AsyncLoader requests built by GoodsApi: reload
 * the detail, cancel the sale, and delete the record. reload uses the id fixed at construction,
 * while cancel and delete take their own id argument. Each action shows its own loading state
 * first, then maps the response to a view callback or a message.
 */
package app.presenter;

import com.brivivia.android.common.entity.GoodsInfo;

import api.GoodsApi;
import base.BasePresenter2;
import http.ApiResponse;
import task.AsyncLoader;
import util.ToastUtils;

/**
 * 角色交易详情：取商品详情，撤销出售，删除交易记录
 */
public class GoodsDetailPresenter extends BasePresenter2<GoodsDetailPresenter.GoodsDetailView> {

    /**
     * Fixed for the life of the presenter; only reload reads it.
     */
    public final String goodsId;

    public GoodsDetailPresenter(GoodsDetailView view, String goodsId) {
        super(view);
        this.goodsId = goodsId;
    }

    /**
     * 重新取详情：先去掉出错视图，请求期间显示进度框
     */
    public void reload() {
        // Clears any earlier error view before the spinner appears, so a retry does not show both
        // at once.
        view.showContent();
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return GoodsApi.goodsDetailRequest(goodsId);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // The spinner is hidden for every response, before success or failure is decided.
                view.hideLoading();
                if (response.isSuccess() && response.getData() instanceof GoodsInfo) {
                    view.onGoodsLoaded((GoodsInfo) response.getData());
                } else {
                    showError(response.getMessage());
                    // Failure shows the message through the base and switches the page to its
                    // load-error view.
                    view.showLoadError();
                }
            }
        });
    }

    /**
     * 撤销出售
     */
    public void cancel(final String goodsId) {
        view.showSubmitLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return GoodsApi.cancelGoodsRequest(goodsId);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    // On success hideSubmitLoading is not called here; only onCancelSuccess is.
                    view.onCancelSuccess();
                } else {
                    view.hideSubmitLoading();
                    // Failure hides the submit loading and shows the server message as a toast,
                    // not through the base error display.
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    /**
     * 删除交易记录
     */
    public void delete(final String goodsId) {
        view.showSubmitLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return GoodsApi.deleteGoodsRequest(goodsId);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    // Same pattern as cancel: success goes straight to onRecordDeleted without
                    // hiding the submit loading.
                    view.onRecordDeleted();
                } else {
                    view.hideSubmitLoading();
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    public interface GoodsDetailView {
        void showLoading();

        void hideLoading();

        void showSubmitLoading();

        void hideSubmitLoading();

        void onGoodsLoaded(GoodsInfo goodsInfo);

        void onCancelSuccess();

        void onRecordDeleted();

        void showLoadError();

        void showContent();
    }
}
