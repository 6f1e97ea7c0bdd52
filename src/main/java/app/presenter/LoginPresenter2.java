/*
 * Runs every login method and account-list load through one message handler. The public methods
 * pack their inputs into a Bundle and send a Message, and handleMessage does the work, wrapping
 * its view calls in post. List loads return early with a user list. The four login methods share
 * one flow: show loading, run the matching LoginTask, then either store the user and broadcast
 * LOGIN_SUCCESS, or broadcast LOGIN_FAIL and show an error. onStart and onResume refresh the view
 * only while UserSession reports a login, and a LOGIN_SUCCESS broadcast refreshes it too.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import account.AccountCleaner;
import account.UserSession;
import app.action.AppNavigator;
import app.action.AppPreferences;
import app.action.SdkIntentHandler;
import app.action.SettingPreferences;
import base.BasePresenter2;
import config.AppConfig;
import log.AppLogger;
import app.stat.LoginRecorder;
import app.store.LoginFlagStore;
import app.task.LoginTask;
import app.task.PasswordLoginTask;
import app.task.SmsLoginTask;
import app.task.TokenLoginTask;
import app.task.UmengLoginTask;
import broadcast.BroadcastSender;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页 Presenter
 * 管理各种方式的登录流程
 */
public class LoginPresenter2 extends BasePresenter2<LoginPresenter2.LoginView> {

    /** 加载用户list */
    private static final int MSG_LOAD_USER_LIST = 5;
    /**
     * All six codes are distinct because handleMessage routes on msg.what alone. Codes 5 and 6 are
     * list loads; 1 to 4 are the login methods.
     */
    private static final int MSG_LOAD_RECENT_USER_LIST = 6;

    /** 账号密码登录 */
    private static final int MSG_DO_LOGIN = 2;
    /** token登录 */
    private static final int MSG_AUTO_LOGIN = 1;
    /** sms code登录 */
    private static final int MSG_SMS_LOGIN = 3;
    /** umeng登录 */
    private static final int MSG_UMENG_LOGIN = 4;

    public LoginPresenter2(LoginView view) {
        super(view);
    }

    /**
     * Queues MSG_LOAD_USER_LIST; the accounts from AccountCleaner.getUserList reach the view
     * through showUserList.
     */
    public void loadPrimaryList() {
        requestWhat(MSG_LOAD_USER_LIST);
    }

    /**
     * Follows the same path as loadPrimaryList but reads AccountCleaner.getRecentUserList. Both
     * lists share the single showUserList callback.
     */
    public void loadSecondaryList() {
        requestWhat(MSG_LOAD_RECENT_USER_LIST);
    }

    /**
     * username和 password登录
     * @param username 用户名
     * @param password password
     */
    public void loginByPassword(String username, String password) {
        Bundle bundle = new Bundle();
        // The keys "username" and "pwd" must match the ones read in the MSG_DO_LOGIN branch of
        // handleMessage, or the task receives null.
        bundle.putString("username", username);
        bundle.putString("pwd", password);

        // The message is handled by the MSG_DO_LOGIN case in handleMessage, which reads the Bundle
        // back from msg.obj.
        Message msg = obtainMessage();
        msg.what = MSG_DO_LOGIN;
        msg.obj = bundle;
        msg.sendToTarget();
    }

    /**
     * @param phone  手机号
     * @param smscode 验证码
     */
    public void loginBySms(String phone, String smscode) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        // The keys "phone" and "smscode" are read back unchanged in the MSG_SMS_LOGIN branch.
        bundle.putString("smscode", smscode);

        Message msg = obtainMessage();
        msg.what = MSG_SMS_LOGIN;
        msg.obj = bundle;
        msg.sendToTarget();
    }

    /**
     * umeng登录
     * @param token Token
     * @param umapppay umeng appkey
     */
    public void loginByUmappkey(String token, String umapppay) {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        // The second value is stored under "umappkey", the key the MSG_UMENG_LOGIN branch reads.
        // The parameter name differs, but the key must stay as it is.
        bundle.putString("umappkey", umapppay);

        Message msg = obtainMessage();
        msg.what = MSG_UMENG_LOGIN;
        msg.obj = bundle;
        msg.sendToTarget();
    }

    /**
     * token登录
     */
    public void loginByToken(String username, String token, String userid) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("token", token);
        // All three values go to TokenLoginTask in the MSG_AUTO_LOGIN branch, the only login whose
        // failure can ask the view to offer a retry.
        bundle.putString("userid", userid);

        Message msg = obtainMessage();
        msg.what = MSG_AUTO_LOGIN;
        msg.obj = bundle;
        msg.sendToTarget();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Refreshes on every LOGIN_SUCCESS broadcast, whichever login sent it; addActions
        // registers that action.
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction())) {
            /** 收到登录成功broadcast，则刷新UI */
            if (view != null) {
                view.refreshUi();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A session that is already active when the screen starts or resumes gets the same
        // refreshUi call as a fresh login.
        if (UserSession.isLogin()) {
            /** 若已登录，通知刷新UI */
            if (view != null) {
                view.refreshUi();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /** 若已登录，通知刷新UI */
        if (UserSession.isLogin()) {
            if (view != null) {
                view.refreshUi();
            }
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        // LOGIN_SUCCESS is the only action this presenter adds, matching the single branch in
        // onReceive.
        actions.add(SDKActions.LOGIN_SUCCESS);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            /** 加载用户list */
            case MSG_LOAD_USER_LIST:
                // The list is read here and captured as final so the posted Runnable can hand it
                // to the view.
                final List<UserInfo> users = AccountCleaner.getUserList();

                post(new Runnable() {
                    @Override
                    public void run() {
                        view.showUserList(users);
                    }
                });
                // Returning here skips showLoading and the login flow below, which only the four
                // login codes should reach.
                return;

            /** 加载最近登录用户list */
            case MSG_LOAD_RECENT_USER_LIST:

                /** 获取list */
                final ArrayList<UserInfo> userRecentLists = AccountCleaner.getRecentUserList();

                post(new Runnable() {
                    @Override
                    public void run() {
                        view.showUserList(userRecentLists);
                    }
                });
                return;
        }

        // The loading indicator is posted before the login task below is run and checked.
        if (view != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    view.showLoading();
                }
            });
        }

        // loginType records which method was used: 1 password, 2 SMS, 3 umeng, 4 token. It is
        // saved through setLastLoginType only on success.
        int loginType = 0;
        LoginTask loginTask = null;
        // loginTask stays null for any what value not matched here, and the failure branch then
        // reports the default "登录失败" text.
        switch (msg.what) {

            // 通过账号密码登录
            case MSG_DO_LOGIN: {
                loginType = 1;
                Bundle bundle = (Bundle) msg.obj;
                String username = bundle.getString("username");
                String pwd = bundle.getString("pwd");

                // login returns the task itself and isSuccess is read right after, so the result
                // must be ready when login returns.
                loginTask = new PasswordLoginTask().login(username, pwd);
                break;
            }

            // 通过token登录
            case MSG_AUTO_LOGIN: {
                loginType = 4;
                Bundle bundle = (Bundle) msg.obj;
                final String username = bundle.getString("username");
                String token = bundle.getString("token");
                String userid = bundle.getString("userid");

                AppLogger.debug("handleSdkIntent", "MSG_BACK_LOGIN_BY_TOKEN");
                loginTask = new TokenLoginTask().login(username, token, userid);
                break;
            }

            /** sms login */
            case MSG_SMS_LOGIN: {
                loginType = 2;
                Bundle bundle = (Bundle) msg.obj;
                final String phone = bundle.getString("phone");
                final String smscode = bundle.getString("smscode");

                loginTask = new SmsLoginTask().login(phone, smscode);
                break;
            }

            /** umeng login */
            case MSG_UMENG_LOGIN: {
                loginType = 3;
                Bundle bundle = (Bundle) msg.obj;
                String token = bundle.getString("token");
                String umapppay = bundle.getString("umappkey");
                loginTask = new UmengLoginTask().login(token, umapppay);
                break;
            }
        }

        // A successful task still takes the inner else branch when getUserInfo returns null.
        if (loginTask != null && loginTask.isSuccess()) {
            // 登录成功
            final UserInfo userInfo = loginTask.getUserInfo();
            if (userInfo != null) {
                /** 保存登录type */
                AppPreferences.getInstance().setLastLoginType(loginType);

                /** 保存当前登录user数据 */
                AppPreferences.getInstance().setLastLoginUserJson(userInfo.toString());

                // The session is set before LOGIN_SUCCESS is broadcast, so receivers that read
                // UserSession see the new user.
                UserSession.setUserInfo(userInfo);

                /**
                 * 广播登录成功事件
                 */
                BroadcastSender.send(new Intent(SDKActions.LOGIN_SUCCESS));

                /** 用户已登录，清除登出标志 */
                SettingPreferences.getInstance().setUserLogout(false);

                /** 记录当前登录status */
                if (userInfo.getIsNewUser() == 1) {
                    /** 新用户登录*/
                    LoginFlagStore.setNewUser(true);
                } else {
                    /** 老用户登录*/
                    LoginFlagStore.setLoggedIn(true);
                }

                /** 记录登录成功 */
                LoginRecorder.record(2, true, null);

                // refreshUi and the optional preference screen run together in one posted
                // Runnable. The screen opens only when the global switch is 1, the user is new to
                // the app, the server asks for the popup and the login did not come from the SDK.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.refreshUi();
                        }
                        // popup用户偏好设置界面
                        if (AppConfig.gamePreferenceSwitch == 1 &&
                                userInfo.getIsAppNewUser() == 1 &&
                                userInfo.getIsPopupPreferences() == 1 &&
                                !SdkIntentHandler.isFromSdk()) {
                            AppNavigator.openGamePreference(true);
                        }
                    }
                });
            } else {
                // userInfo为空，登录失败
                LoginFlagStore.setLoggedIn(false);

                // Like the other failure path, the text goes under the extra "errorMsg", the
                // key LoginPresenter reads.
                Intent intent = new Intent(SDKActions.LOGIN_FAIL);
                intent.putExtra("errorMsg", "登录失败");
                BroadcastSender.send(intent);

                LoginRecorder.record(2, false, "登录失败：没有返回账号信息");

                // The error shown on this path never offers a retry.
                if (view != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            view.showLoginError("登录失败", false);
                        }
                    });
                }
            }
        } else {
            // 登录失败
            LoginFlagStore.setLoggedIn(false);

            // A null task falls back to the generic text; otherwise the task's own message is used
            // for the broadcast, the record and the view.
            final String errorMsg = (loginTask != null ? loginTask.getErrorMessage() : "登录失败");
            Intent intent = new Intent(SDKActions.LOGIN_FAIL);
            intent.putExtra("errorMsg", errorMsg);

            /** 广播登录失败事件 */
            BroadcastSender.send(intent);

            /** 记录登录失败 */
            LoginRecorder.record(2, false, errorMsg);

            if (view != null) {
                // Retry is offered only when a token login failed and TokenLoginTask reports it as
                // retryable; every other method passes false.
                final boolean needRetry = (loginTask instanceof TokenLoginTask) &&
                        ((TokenLoginTask) loginTask).isRetryable();
                post(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoginError(errorMsg, needRetry);
                    }
                });
            }
        }
    }

    /**
     * handleMessage invokes these callbacks from posted Runnables, while onReceive, onStart and
     * onResume call refreshUi directly.
     */
    public interface LoginView {
        void showLoading();
        void showLoginError(String errorMsg, boolean needRetry);
        void refreshUi();
        void showUserList(List<UserInfo> users);
    }
}
