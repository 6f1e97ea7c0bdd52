/*
 * Tells the youth mode home page to redraw when its switch state may have changed. addActions
 * subscribes to three account broadcasts: profile change, login and logout. onReceive maps each of
 * them to the single onStateChanged callback and skips it once the view is gone.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import mvp.BasePresenter;

/**
 * 青少年模式首页：开关状态变化（会话用户资料变化、登录、退出）时通知页面重画
 */
public class YoungModeMainPresenter extends BasePresenter<YoungModeMainPresenter.YoungModeMainView> {

    public interface YoungModeMainView {
        void onStateChanged();
    }

    public YoungModeMainPresenter(YoungModeMainView view) {
        super(view);
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.USER_INFO_CHANGED);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, which matches none of the three.
        if ((TextUtils.equals(SDKActions.USER_INFO_CHANGED, action) || TextUtils.equals(SDKActions.LOGIN_SUCCESS, action)
                || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action)) && view != null) {
            view.onStateChanged();
        }
    }
}
