/*
 * Forwards login outcomes to a view. It adds the LOGIN_SUCCESS and LOGIN_FAIL broadcasts to the
 * base actions. In onReceive it calls onLoginSuccess, or onLoginFail with the errorMsg extra,
 * which is null when the sender set no such extra.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import base.BasePresenter2;

public class LoginPresenter extends BasePresenter2<LoginPresenter.LoginView> {

    public interface LoginView {
        void onLoginFail(String str);

        void onLoginSuccess();
    }

    public LoginPresenter(LoginView loginView) {
        super(loginView);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction())) {
            ((LoginView) this.view).onLoginSuccess();
        } else if (TextUtils.equals(SDKActions.LOGIN_FAIL, intent.getAction())) {
            ((LoginView) this.view).onLoginFail(intent.getStringExtra("errorMsg"));
        }
    }

    @Override
    public void addActions(ArrayList<String> arrayList) {
        // The base actions are kept so that the base onReceive, called first, still gets its own
        // broadcasts.
        super.addActions(arrayList);
        arrayList.add(SDKActions.LOGIN_SUCCESS);
        arrayList.add(SDKActions.LOGIN_FAIL);
    }
}
