/*
 * Singleton that tracks whether the app is running and handles exit and silent re-login. start and
 * setRunning set the flag; exitApp clears it and can finish every activity through
 * ActivityManager. autoLogin reads the last saved user from AppPreferences and logs in by token
 * through a LoginPresenter2, reporting the result only by broadcast.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

import java.util.List;

import app.action.AppPreferences;
import app.presenter.LoginPresenter2;
import broadcast.BroadcastSender;

import lifecycle.ActivityManager;

/**
 * 应用运行状态：启动与退出
 */
public class AppManager {

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final AppManager INSTANCE = new AppManager();

    // 应用是否在运行（未退出）
    private boolean running;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return BaseApplication.getAppContext();
    }

    public void start() {
        running = true;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * 退出应用：标记为已退出，finishActivities 时关闭所有页面
     */
    public void exitApp(boolean finishActivities) {
        running = false;
        if (finishActivities) {
            ActivityManager.getInstance().finishAll();
        }
    }

    /**
     * 用上次登录保存的账号和 token 重新登录。结果经登录广播（LOGIN_SUCCESS / LOGIN_FAIL）通知；
     * 没有可用的登录记录时直接广播失败。
     */
    public void autoLogin() {
        UserInfo last = UserInfo.fromJson(AppPreferences.getInstance().getLastLoginUserJson());
        // A null user from fromJson or an empty token ends here with a LOGIN_FAIL broadcast
        // carrying errorMsg, so listeners get a result either way.
        if (last == null || TextUtils.isEmpty(last.getToken())) {
            Intent intent = new Intent(SDKActions.LOGIN_FAIL);
            intent.putExtra("errorMsg", "没有可用的登录记录");
            BroadcastSender.send(intent);
            return;
        }
        // A one-element array lets the anonymous view reach the presenter it is passed into, since
        // that presenter does not exist yet when the view is built.
        final LoginPresenter2[] holder = new LoginPresenter2[1];
        // 界面由收登录广播的页面负责，这里只在登录结束后释放 presenter
        holder[0] = new LoginPresenter2(new LoginPresenter2.LoginView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void showLoginError(String errorMsg, boolean needRetry) {
                // Released here on error and in refreshUi on success; showLoading and showUserList
                // do nothing.
                holder[0].onDestroy();
            }

            @Override
            public void refreshUi() {
                holder[0].onDestroy();
            }

            @Override
            public void showUserList(List<UserInfo> users) {
            }
        });
        holder[0].loginByToken(last.getUserName(), last.getToken(), last.getUserId());
    }
}
