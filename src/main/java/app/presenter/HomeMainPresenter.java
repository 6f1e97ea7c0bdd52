/*
 * Loads the home header in the background and hands it to the view. Each successful result is
 * written to a Parcel cache under CACHE_KEY on the worker thread. When a load fails, the view
 * falls back to that cache through loadFromCache. The presenter also listens for download,
 * install, remove, login and logout broadcasts. Login and logout rebuild the header, and any other
 * action received only refreshes the download count. onLoadStart is always called before either
 * result callback.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.data.bean.HomeMainResp;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import app.device.ActivityUtils;
import app.device.AppRestarter;
import base.BasePresenter2;
import http.ApiResponse;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 首页头部数据：请求后交给页面并以 Parcel 缓存；请求失败时页面改用缓存。
 * 下载状态变化时刷新下载角标，登录状态变化时重新加载。
 */
public class HomeMainPresenter extends BasePresenter2<HomeMainPresenter.HomeMainView> {

    /**
     * 首页头部数据（本应用自定的命令号）
     */
    public static final int CMD_HOME_MAIN = 10201;

    /**
     * 缓存的 key，HomeMainFragment.loadFromCache 读同一个 key
     */
    public static final String CACHE_KEY = "KEY_HOME_MAIN_FRAGMENT_CONFIG";

    public HomeMainPresenter(HomeMainView view) {
        super(view);
    }

    public void refresh() {
        view.onLoadStart();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<ApiResponse>() {
            @Override
            public ApiResponse get() {
                // Runs on AsyncLoader's worker thread. The cache is written here, before the
                // result reaches the UI callback, so a later failure that calls loadFromCache
                // reads the newest successful data.
                ApiResponse response = new RequestBuilder(CMD_HOME_MAIN, HomeMainResp.class).build();
                if (response.isSuccess() && response.getData() != null) {
                    AppRestarter.getInstance(BaseApplication.getAppContext())
                            .writeParcel(CACHE_KEY, (HomeMainResp) response.getData());
                }
                return response;
            }
        }, new AsyncLoader.AsyncCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse response) {
                // The page may have closed while the request ran, so the result is dropped here.
                // The cache write above has already happened either way.
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                // A success with null data is treated like a failure, so the page shows cached
                // data instead.
                if (response.isSuccess() && response.getData() != null) {
                    view.onHomeMainLoaded((HomeMainResp) response.getData());
                } else {
                    view.loadFromCache();
                }
            }
        });
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        // These are added on top of whatever the base class registers. onReceive sends everything
        // except login and logout to updateDownloadNum.
        actions.add(Actions.DOWNLOAD_STATE_CHANGED);
        actions.add(Actions.APP_INSTALL);
        actions.add(Actions.APP_REMOVE);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, action) || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action)) {
            // The recommended game and its trial task depend on the user, so the header is built
            // again for the new session.
            view.onBuildComplete();
        } else {
            // Download state changes, installs, removals and any action the base class registers
            // all end up here.
            view.updateDownloadNum();
        }
    }

    public interface HomeMainView {
        void onBuildComplete();

        void onLoadStart();

        void onHomeMainLoaded(HomeMainResp homeMainResp);

        void loadFromCache();

        void updateDownloadNum();
    }
}
