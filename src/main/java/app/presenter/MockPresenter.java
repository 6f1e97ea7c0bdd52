/*
 * Listens for login success and user-info changes and forwards every broadcast it receives to the
 * view as onUserInfoUpdated, without checking which action arrived.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import base.BasePresenter2;

/**
 * 审核模式主页：登录成功或用户信息变化时通知页面（实名检查、重新查询屏蔽状态）
 */
public class MockPresenter extends BasePresenter2<MockPresenter.MockView> {

    public MockPresenter(MockView view) {
        super(view);
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Runs for every delivered action, including any the base class registers.
        view.onUserInfoUpdated();
    }

    public interface MockView {
        void onUserInfoUpdated();
    }
}
