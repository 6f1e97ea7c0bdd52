/*
 * Tells the bridge page when a login-success broadcast arrives, so it can pass the authorization
 * result on. Other broadcasts go only to the base presenter, and nothing is called once the view
 * is cleared.
 */
package presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import mvp.BasePresenter;

/**
 * 授权桥接页：未登录时打开登录，登录成功后通知页面把授权结果回传给发起的游戏
 */
public class AuthBridgePresenter extends BasePresenter<AuthBridgePresenter.AuthBridgeView> {

    public interface AuthBridgeView {
        void onAuthSuccess();
    }

    public AuthBridgePresenter(AuthBridgeView view) {
        super(view);
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.LOGIN_SUCCESS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // TextUtils.equals is used, so an intent with a null action simply does not match.
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction()) && view != null) {
            view.onAuthSuccess();
        }
    }
}
