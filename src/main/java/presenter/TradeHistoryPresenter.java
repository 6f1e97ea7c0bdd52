/*
 * Pages a user's goods trade records filtered by sortType, and runs revoke and delete requests for
 * single goods on a background thread, reporting back to the page by goods id. Both operations
 * first show the view's operation loading. Revoke leaves hiding it to the page on the success and
 * record-gone paths, and hides it itself only on other failures. Delete hides it before handling
 * either outcome. loadData adds sortType as its only extra parameter next to the base class's page
 * size.
 */
package presenter;

import android.util.ArrayMap;

import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;

import api.GoodsApi;
import http.ApiResponse;
import loader.ListLoader;
import task.AsyncLoader;
import util.ToastUtils;

/**
 * 交易记录：按 sortType（0 全部，1 出售，2 购买）分页列出，撤销出售，删除记录。
 * 撤销与删除的结果以商品 id 告诉页面，页面据此移除或刷新。
 */
public class TradeHistoryPresenter extends BaseListPresenter<TradeHistoryPresenter.TradeHistoryView, GoodsInfo> {

    /**
     * 撤销时服务端答这条记录已不存在
     */
    public static final int CODE_RECORD_GONE = -2;

    /**
     * Fixed at construction, so one presenter serves one filter. Each loadData call sends it under
     * the key sorttype.
     */
    public final int sortType;

    public TradeHistoryPresenter(TradeHistoryView view, int sortType) {
        super(view);
        this.sortType = sortType;
    }

    @Override
    public void loadData(String tag, int page, String lastId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("sorttype", sortType);
        // The filter reaches the server only through params. Page, lastId and the base pageSize
        // are passed to ListLoader as received.
        ListLoader.load(tag, page, lastId, GoodsApi.CMD_TRADE_HISTORY, pageSize, GoodsInfo.class, false, params);
    }

    /**
     * 撤销出售
     */
    public void revoke(final String goodsId) {
        view.showOperationLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return GoodsApi.cancelGoodsRequest(goodsId);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // A record-gone answer (-2) goes to the page just like a success, so the page can
                // drop the row instead of showing an error. On these two codes loading stays shown
                // here, which leaves onRevokeResult to end it.
                if (response.isSuccess() || response.getCode() == CODE_RECORD_GONE) {
                    view.onRevokeResult(goodsId, response.getCode());
                } else {
                    // Only this failure path hides loading on the presenter's side before the
                    // server message is toasted.
                    view.hideOperationLoading();
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    /**
     * 删除交易记录
     */
    public void delete(final String goodsId) {
        view.showOperationLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return GoodsApi.deleteGoodsRequest(goodsId);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Unlike revoke, loading is hidden before the result is checked, so the view never
                // has to hide it in onRecordRemoved.
                view.hideOperationLoading();
                if (response.isSuccess()) {
                    view.onRecordRemoved(goodsId);
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    public interface TradeHistoryView extends BaseListPresenter.BaseListView<GoodsInfo> {
        void showOperationLoading();

        void hideOperationLoading();

        /**
         * 记录已删除，参数是商品 id
         */
        void onRecordRemoved(String goodsId);

        /**
         * 撤销的结果：商品 id 与结果码（0 成功，-2 记录已不存在）
         */
        void onRevokeResult(String goodsId, int code);
    }
}
