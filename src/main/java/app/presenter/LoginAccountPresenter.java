/*
 * Logs in with an account and password. login stores the credentials and calls requestWhat(1).
 * handleMessage then runs LoginRequest.execute for what == 1 and takes its result directly. It
 * records the outcome in UserSession, preferences, LoginFlagStore and AccountCleaner, and
 * broadcasts LOGIN_SUCCESS on success. Calls to the view are made through post.
 */
package app.presenter;

import android.content.Intent;
import android.os.Message;

import app.action.AppNavigator;
import app.action.SdkIntentHandler;
import app.action.SettingPreferences;
import request.LoginRequest;
import com.brivivia.sdk.common.core.SDKActions;
import broadcast.BroadcastSender;
import util.ToastUtils;
import config.AppConfig;
import account.AccountCleaner;
import app.store.LoginFlagStore;
import base.BasePresenter2;
import account.UserSession;

public class LoginAccountPresenter extends BasePresenter2<LoginAccountPresenter.LoginAccountView> {
    /**
     * Kept between login and handleMessage because requestWhat is only given the code 1.
     */
    public String account;
    public String password;

    public interface LoginAccountView {
        void onLoginSucceeded();

        void showLoginFailed();

        void showLoginLoading();
    }

    public LoginAccountPresenter(LoginAccountView loginAccountView) {
        super(loginAccountView);
    }

    public void login(String str, String str2) {
        this.account = str;
        this.password = str2;
        requestWhat(1);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    ((LoginAccountView) LoginAccountPresenter.this.view).showLoginLoading();
                }
            });
            final LoginRequest execute = new LoginRequest().execute(this.account, this.password, "", "");
            // Success needs both a success flag and non-null data. Anything else counts as
            // failure, and the error text is shown as a toast.
            if (execute.isSuccess() && execute.getData() != null) {
                UserSession.setUserInfo(execute.getData());
                SettingPreferences.getInstance().setUserLogout(false);
                BroadcastSender.send(new Intent(SDKActions.LOGIN_SUCCESS));
                LoginFlagStore.setLoggedIn(true);
                AccountCleaner.notifyLoginResult(1, true, null);
                post(new Runnable() {
                    @Override
                    public void run() {
                        ((LoginAccountView) LoginAccountPresenter.this.view).onLoginSucceeded();
                        // The game-preference screen opens only when the welfare flag equals 1,
                        // the user is new both overall and in the app, and the login did not start
                        // from the SDK.
                        if (AppConfig.welfareEnabled == 1 && execute.getData().getIsNewUser() == 1 && execute.getData().getIsAppNewUser() == 1 && !SdkIntentHandler.isFromSdk()) {
                            AppNavigator.openGamePreference(true);
                        }
                    }
                });
                return;
            }
            // On failure the stored login flag is cleared, and AccountCleaner receives the error
            // text with the same code 1 that success uses.
            LoginFlagStore.setLoggedIn(false);
            AccountCleaner.notifyLoginResult(1, false, execute.getErrorMsg());
            ToastUtils.show(execute.getErrorMsg());
            post(new Runnable() {
                @Override
                public void run() {
                    ((LoginAccountView) LoginAccountPresenter.this.view).showLoginFailed();
                }
            });
        }
    }
}
