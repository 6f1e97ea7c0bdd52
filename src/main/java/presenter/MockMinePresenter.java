/*
 * Presenter for the review-mode "mine" page. loadMineConfig asks MineConfigApi to post its reply
 * on configEvent, a bus tag registered in the constructor. onBusEvent turns that reply into
 * onConfigLoaded, passing null on failure after showing the error. Login, logout and user-info
 * broadcasts, subscribed through addActions, all lead to onLoginStateChanged.
 */
package presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.data.bean.MineConfigResp;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import api.MineConfigApi;
import base.BasePresenter2;
import response.ApiResult;
import result.ApiResultParser;

/**
 * 审核模式“我的”页：加载页面配置，登录或退出时通知页面刷新用户信息
 */
public class MockMinePresenter extends BasePresenter2<MockMinePresenter.MockMineView> {

    /**
     * The identity hash ties the tag to this instance, so replies meant for another presenter's
     * request are not taken as this one's.
     */
    public final String configEvent = "BUS_MOCK_MINE_CONFIG@" + System.identityHashCode(this);

    public MockMinePresenter(MockMineView view) {
        super(view);
        // Registered in the constructor, before loadMineConfig can post anything on the tag.
        util.BusEventSender.register(this, configEvent);
    }

    public void loadMineConfig() {
        MineConfigApi.loadMineConfig(configEvent);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        if (configEvent.equals(tag)) {
            ApiResult result = ApiResultParser.parse(args);
            if (!result.isSuccess()) {
                showError(result.getMessage());
            }
            // A failed load still reaches the page so its refresh spinner stops.
            view.onConfigLoaded(result.isSuccess() ? (MineConfigResp) result.getData() : null);
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        // Keeps the base class's actions, then adds the three this page reacts to.
        super.addActions(actions);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, action) || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action)
                || TextUtils.equals(SDKActions.USER_INFO_CHANGED, action)) {
            view.onLoginStateChanged();
        }
    }

    public interface MockMineView {
        void onLoginStateChanged();

        void onConfigLoaded(MineConfigResp resp);
    }
}
