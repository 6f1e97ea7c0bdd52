/*
 * Tells the authorization page it is ready whenever the presenter starts. A logout broadcast that
 * arrives while the page is open is treated as a cancelled authorization.
 */
package presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import mvp.BasePresenter;

/**
 * 盒子授权页：页面就绪时通知页面；授权页开着时账号退出，则视为取消授权
 */
public class AuthPresenter extends BasePresenter<AuthPresenter.AuthView> {

    public interface AuthView {
        void onInitialized();

        void onCancel();
    }

    public AuthPresenter(AuthView view) {
        super(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (view != null) {
            // Runs on each onStart, not only the first, so the view is told again every time the
            // page starts.
            view.onInitialized();
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only logout is acted on, and only while the view is still set; other broadcasts go to
        // the base presenter alone.
        if (TextUtils.equals(SDKActions.LOGOUT_SUCCESS, intent.getAction()) && view != null) {
            view.onCancel();
        }
    }
}
