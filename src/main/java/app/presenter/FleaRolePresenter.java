/*
 * Runs a flea-market role purchase screen. Requests go out through GoodsApi, and their answers
 * come back as bus events, which onBusEvent sends to handleFleaRoleInfo or handleRoleNameModified
 * by name. The constructor subscribes to both event names, so answers can reach this presenter
 * only after it is built. Each handler parses the raw args with ApiResultParser and turns success
 * or failure into a view call; failures also show the server message. loadGoodsInfo is separate
 * and runs a GoodsInfoLoader on an AsyncLoader background task.
 */
package app.presenter;

import api.GoodsInfoLoader;
import task.AsyncLoader;
import base.BasePresenter2;
import com.brivivia.android.common.entity.GoodsInfo;
import entity.FleaRoleInfo;
import api.GoodsApi;
import response.ApiResult;
import result.ApiResultParser;
import app.device.ActivityUtils;
import util.BusEventSender;

public class FleaRolePresenter extends BasePresenter2<FleaRolePresenter.FleaRoleView> {

    public FleaRolePresenter(FleaRolePresenter.FleaRoleView fleaRoleView) {
        super(fleaRoleView);
        // These two names are the only events that onBusEvent acts on; the loadBuyRole and
        // modifyRoleName answers are matched against them.
        BusEventSender.register(this, "BUS_GET_BUY_FLEA_ROLE_INFO");
        BusEventSender.register(this, "BUS_MODIFY_ROLE_NAME");
    }

    public void bindFleaRole(String orderId, int type) {
        view.hideLoading();
        GoodsApi.loadBuyRole(orderId, type);
    }

    public final void handleRoleNameModified(Object[] args) {
        ApiResult apiResult = ApiResultParser.parse(args);
        if (apiResult.isSuccess()) {
            view.onModifySuccess();
        } else {
            showError(apiResult.getMessage());
            view.onRoleNameFailed();
        }
    }

    @Override
    public void onBusEvent(String event, Object... args) {
        super.onBusEvent(event, args);
        // The literal comes first, so a null event matches nothing instead of throwing.
        if ("BUS_GET_BUY_FLEA_ROLE_INFO".equals(event)) {
            handleFleaRoleInfo(args);
        } else if ("BUS_MODIFY_ROLE_NAME".equals(event)) {
            handleRoleNameModified(args);
        }

    }

    public void modifyRoleName(int type, String orderId, String roleName) {
        view.onRoleNameChanged();
        GoodsApi.modifyRoleName(type, orderId, roleName);
    }

    /**
     * Drops the answer if the view is no longer alive, so a late reply never touches a closed
     * screen. On success the data must be a FleaRoleInfo; its goods info, statement and message go
     * to showRoleInfo in that order.
     */
    public final void handleFleaRoleInfo(Object[] args) {
        if (!ActivityUtils.isAlive(view)) {
            return;
        }
        ApiResult apiResult = ApiResultParser.parse(args);
        if (apiResult.isSuccess()) {
            FleaRoleInfo fleaRoleInfo = (FleaRoleInfo) apiResult.getData();
            view.showRoleInfo(fleaRoleInfo.getGoodsInfo(), fleaRoleInfo.getStatement(), fleaRoleInfo.getMessage());
        } else {
            showError(apiResult.getMessage());
            view.showLoading();
        }
    }

    public void loadGoodsInfo(final String userId, final String userName) {
        // The loader is built and loaded inside the background supplier with the captured user id
        // and name, and the callback receives the loaded GoodsInfoLoader.
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<GoodsInfoLoader>() {
            @Override
            public GoodsInfoLoader get() {
                return new GoodsInfoLoader().load(userId, userName);
            }
        }, new AsyncLoader.AsyncCallback<GoodsInfoLoader>() {
            @Override
            public void onResult(GoodsInfoLoader result) {

            }
        });
    }

    /**
     * 用户取消了支付，通知服务端关闭这笔订单
     */
    public void cancelPayOrder(String orderId, String goodsId) {
        GoodsApi.cancelPayOrder(orderId, goodsId);
    }

    public interface FleaRoleView {
        void showRoleInfo(GoodsInfo fleaRoleInfo, String roleName, String serverName);

        void onModifySuccess();

        void showLoading();

        void hideLoading();

        void onRoleNameChanged();

        void onRoleNameFailed();
    }
}
