/*
 * Drives the market role purchase page. It loads the goods and payment statement for a goods id,
 * closes an unpaid order when the user cancels, and renames the bought role. Requests carry
 * business type MARKET_PAY_TYPE. Loading and renaming run through AsyncLoader and report back to
 * the PayView.
 */
package app.presenter;

import com.brivivia.android.common.entity.GoodsInfo;

import api.GoodsApi;
import base.BasePresenter2;
import entity.FleaRoleInfo;
import http.ApiResponse;
import task.AsyncLoader;
import util.ToastUtils;

/**
 * 购买交易市场角色：取要买的商品和支付说明，取消未付的订单，买到后给角色改名。
 * 交易市场的业务类型是 4（与 PayState.startPay 的第三个参数一致）
 */
public class LoginHelper extends BasePresenter2<LoginHelper.PayView> {

    public static final int MARKET_PAY_TYPE = 4;

    public LoginHelper(PayView view) {
        super(view);
    }

    public void loadGoodsInfo(final String goodsId) {
        view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return GoodsApi.buyRoleInfoRequest(goodsId, MARKET_PAY_TYPE);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // There are three outcomes. A success with FleaRoleInfo gives goods, statement and
                // message. A success with other data passes only the server message as failMsg,
                // with null goods. A failure shows the error and the load-error state.
                if (response.isSuccess() && response.getData() instanceof FleaRoleInfo) {
                    FleaRoleInfo info = (FleaRoleInfo) response.getData();
                    view.onGoodsLoaded(info.getGoodsInfo(), info.getStatement(), info.getMessage());
                } else if (response.isSuccess()) {
                    view.onGoodsLoaded(null, null, response.getMessage());
                } else {
                    showError(response.getMessage());
                    view.showLoadError();
                }
            }
        });
    }

    /**
     * 用户取消了支付，关闭这笔订单
     */
    public void cancelPay(String orderId, String goodsId) {
        // This call is not wrapped in AsyncLoader, and no result reaches the view.
        GoodsApi.cancelPayOrder(orderId, goodsId);
    }

    public void modifyRoleName(final String goodsId, final String roleName) {
        view.showSubmitting();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return GoodsApi.modifyRoleNameRequest(MARKET_PAY_TYPE, goodsId, roleName);
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // On success, ending the submitting state is left to onModifySuccess. On failure
                // the state is hidden here and the message is shown as a toast instead of through
                // showError.
                if (response.isSuccess()) {
                    view.onModifySuccess();
                } else {
                    view.hideSubmitting();
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    public interface PayView {
        void onGoodsLoaded(GoodsInfo goodsInfo, String payTips, String failMsg);

        void showLoadError();

        void showLoading();

        void showSubmitting();

        void hideSubmitting();

        void onModifySuccess();
    }
}
