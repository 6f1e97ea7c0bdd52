/*
 * Coordinates the main screen. It loads the app config, requests the home top tabs and fresh user
 * info in the background, reacts to account and config broadcasts, and runs a five-second
 * countdown through delayed messages. Replies to the config request and the tab request come back
 * as the two bus events registered in the constructor and go to onAppConfigLoaded and showTopTabs.
 * The countdown state lives in countdownActive and countdownSeconds: startCountDown and
 * stopCountDown set them, and handleTick reads them each second.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.ui2.home.bean.HomeTabInfo;
import com.brivivia.sdk.common.core.SDKActions;
import app.action.AppNavigator;
import app.action.RedDotManager;
import api.AppConfigApi;
import task.AsyncLoader;
import base.BasePresenter2;
import request.BusSender;
import config.AppConfig;
import app.device.ActivityUtils;
import response.ApiResult;
import result.ApiResultParser;
import api.AppConfigTask;
import util.BusEventSender;

import java.util.ArrayList;

import account.UserSession;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.reflect.TypeToken;
import http.ApiResponse;
import request.RequestBuilder;
import user.UserManager;

/**
 * 主页面 Presenter
 */
public class MainPresenter extends BasePresenter2<MainPresenter.MainView> {

    /**
     * 首页顶部 tab、当前用户信息的命令号
     */
    public static final int CMD_HOME_TABS = 90306;
    /**
     * Both command numbers are sent through RequestBuilder. CMD_HOME_TABS is parsed as a list of
     * HomeTabInfo and CMD_USER_INFO as a UserInfo.
     */
    public static final int CMD_USER_INFO = 90307;

    /**
     * countdownActive only gates showCountdown; countdownSeconds alone decides whether the next
     * tick is scheduled.
     */
    public boolean countdownActive;
    public int countdownSeconds;

    public MainPresenter(MainView view) {
        super(view);

        BusEventSender.register(this, "AppConfigDL_MAIN_PRESENTER");
        BusEventSender.register(this, "BUS_MAINACTIVITY_REQUEST_TOP_TAB_LIST_RESULT");
    }

    /**
     * 异步加载APPConfig，完成后通知视图
     */
    public void loadAppConfig() {
        // The AppConfigTask request runs in the supplier, and the callback only tells the view the
        // config is ready; the task's own result is not checked.
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<AppConfigTask>() {
            @Override
            public AppConfigTask get() {
                return new AppConfigTask().request();
            }
        }, new AsyncLoader.AsyncCallback<AppConfigTask>() {
            @Override
            public void onResult(AppConfigTask task) {
                view.onConfigReady();
            }
        });
    }

    /**
     * 请求首页顶部 tab，结果经总线标签 BUS_MAINACTIVITY_REQUEST_TOP_TAB_LIST_RESULT 回到 showTopTabs
     */
    public void requestHomeTabs() {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // The anonymous TypeToken subclass keeps the generic type ArrayList<HomeTabInfo>
                // available to Gson at runtime, which a plain class literal cannot do.
                ApiResponse response = new RequestBuilder(CMD_HOME_TABS, new TypeToken<ArrayList<HomeTabInfo>>() {
                }.getType()).build();
                // The response is posted under the tag that onBusEvent checks, so parsing and the
                // alive check happen there, not here.
                BusSender.postResponse(response, "BUS_MAINACTIVITY_REQUEST_TOP_TAB_LIST_RESULT");
            }
        });
    }

    /**
     * 请求全局配置，结果经总线标签 AppConfigDL_MAIN_PRESENTER 回到 onAppConfigLoaded
     */
    public void requestConfig() {
        AppConfigApi.request("AppConfigDL_MAIN_PRESENTER");
    }

    /**
     * 已登录时从服务端取最新的用户信息，存入会话后通知各页面刷新
     */
    public void requestUserInfo() {
        // A logged-out session sends no request at all.
        if (!UserSession.isLogin()) {
            return;
        }
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                return new RequestBuilder(CMD_USER_INFO, UserInfo.class).build();
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // Login is checked again because the user may have logged out while the request
                // ran; in that case the reply is dropped.
                if (response.isSuccess() && response.getData() != null && UserSession.isLogin()) {
                    UserInfo userInfo = (UserInfo) response.getData();
                    // 服务端的用户信息不带登录凭证，沿用当前会话的
                    userInfo.setToken(UserSession.getUserInfo().getToken());
                    UserSession.setUserInfo(userInfo);
                    // UserManager.refresh runs only after the session holds the new info.
                    UserManager.refresh();
                }
            }
        });
    }

    /**
     * 清空APPConfig缓存并重新请求
     */
    public void resetTopTabCache() {
        // Clearing the cache and cancelling the tagged request both happen before requestConfig,
        // so the new request starts without the old cached config.
        AppConfig.cache = null;
        AppConfigApi.cancel("AppConfigDL_MAIN_PRESENTER");
        requestConfig();
    }

    @Override
    public void onBusEvent(String type, Object... args) {
        super.onBusEvent(type, args);
        if ("AppConfigDL_MAIN_PRESENTER".equals(type)) {
            // Called for every reply with this tag, without parsing the result or checking for
            // success.
            view.onAppConfigLoaded();
        } else if ("BUS_MAINACTIVITY_REQUEST_TOP_TAB_LIST_RESULT".equals(type)) {
            // A closed screen drops the reply, and a failed result shows nothing.
            if (!ActivityUtils.isAlive(view)) return;
            ApiResult result = ApiResultParser.parse(args);
            if (result.isSuccess()) {
                view.showTopTabs((ArrayList<HomeTabInfo>) result.getData());
            }
        }
    }

    public void startCountDown() {
        // Trace: the first tick shows 5, then 4, 3, 2, 1 and 0 a second apart. After 0 the count
        // drops to -1 and no further tick is scheduled, so six values are shown.
        countdownSeconds = 5;
        countdownActive = true;
        sendEmptyMessage(32);
    }

    public void stopCountDown() {
        // A tick already queued still runs, shows nothing, moves the count to -1 and schedules no
        // more.
        countdownActive = false;
        countdownSeconds = 0;
    }

    /**
     * 处理登录、登出、用户信息等广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Each branch matches one action registered in addActions.
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction())) {
            view.onLoginSuccess();
        } else if (TextUtils.equals(SDKActions.USER_INFO_CHANGED, intent.getAction())) {
            view.onUserInfoChanged();
        } else if (TextUtils.equals(SDKActions.BIND_PHONE_SUCCESS, intent.getAction())) {
            view.onBindPhoneSuccess();
        } else if (TextUtils.equals(SDKActions.LOGOUT_SUCCESS, intent.getAction())) {
            view.onLogout();
        } else if (TextUtils.equals(SDKActions.OPEN_GAME_ACTIVITY, intent.getAction())) {
            // The app id comes from the "appId" extra, and the list opens with the label 申请返利.
            AppNavigator.openGameActivityList(intent.getStringExtra("appId"),"申请返利");
        } else if (TextUtils.equals(Actions.REFRESH_APP_GLOBAL_CONFIG, intent.getAction())) {
            // A config refresh broadcast clears the cache and requests the config again through
            // resetTopTabCache.
            resetTopTabCache();
        }
    }

    @Override
    public void onResume() {
        // Red-dot state is requested on every resume, after the base onResume.
        super.onResume();
        /** 刷新红点状态*/
        RedDotManager.getInstance().requestRedDots();
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
        actions.add(SDKActions.USER_INFO_CHANGED);
        actions.add(SDKActions.BIND_PHONE_SUCCESS);
        actions.add(SDKActions.OPEN_GAME_ACTIVITY);
        actions.add(Actions.REFRESH_APP_GLOBAL_CONFIG);
    }

    @Override
    public void handleTick(Message msg) {
        super.handleTick(msg);
        switch (msg.what) {
            case 32:
                if (countdownActive) {
                    view.showCountdown(countdownSeconds);
                }
                countdownSeconds--;
                // Rescheduling while the count is 0 or more gives one tick per second until the
                // count passes zero.
                if (countdownSeconds >= 0) {
                    sendMessageDelayed(32, 1000);
                }
                break;
        }
    }

    public interface MainView {
        void onAppConfigLoaded();

        void onConfigReady();

        void onLoginSuccess();

        void onUserInfoChanged();

        void onBindPhoneSuccess();

        void onLogout();

        void showCountdown(int seconds);

        void showTopTabs(ArrayList<HomeTabInfo> tabs);
    }
}
