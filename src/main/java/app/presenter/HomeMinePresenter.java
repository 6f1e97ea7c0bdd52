/*
 * Loads the Mine page configuration in the background and keeps the last good result in lastResp,
 * so a failed load can still hand data to the page. Login, logout and user-info broadcasts make
 * the page redraw user state. Login and logout also reload the configuration. GET_MINE_INFO only
 * starts a background refresh of the user profile.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.core.Actions;
import com.brivivia.android.data.bean.MineConfigResp;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import api.MineInfoApi;
import base.BasePresenter2;
import task.AsyncLoader;

/**
 * “我的”页：读取页面配置（功能入口、VIP 提示、福利币等）并刷新当前用户资料；
 * 登录、退出、资料变化时通知页面重画用户信息
 */
public class HomeMinePresenter extends BasePresenter2<HomeMinePresenter.MineView> {

    public interface MineView {
        /**
         * 登录状态或用户资料变了
         */
        void onUserStateChanged();

        void onMineDataLoaded(MineConfigResp resp);
    }

    /**
     * 上一次读到的配置，读取失败时仍交给页面（结束下拉刷新）
     */
    public MineConfigResp lastResp;

    public HomeMinePresenter(MineView view) {
        super(view);
    }

    public void loadMineData() {
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<MineConfigResp>() {
            @Override
            public MineConfigResp get() {
                return MineInfoApi.loadMineData();
            }
        }, new AsyncLoader.AsyncCallback<MineConfigResp>() {
            @Override
            public void onResult(MineConfigResp resp) {
                if (resp != null) {
                    // Only a non-null response replaces the kept config. A null one leaves the
                    // previous config in place.
                    lastResp = resp;
                } else {
                    showError("加载失败，请下拉重试");
                }
                // On failure the previous config is passed on. For example, if the first load
                // succeeds and the second returns null, the error is shown and the page still gets
                // the first config. If no load has ever succeeded, nothing is delivered.
                MineConfigResp data = resp != null ? resp : lastResp;
                if (view != null && data != null) {
                    view.onMineDataLoaded(data);
                }
            }
        });
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
        actions.add(SDKActions.USER_INFO_CHANGED);
        actions.add(Actions.GET_MINE_INFO);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(Actions.GET_MINE_INFO, action)) {
            // The refresh runs off the UI thread and its result is not handled here. The return
            // after it keeps this action from reaching onUserStateChanged.
            AsyncLoader.execute(new Runnable() {
                @Override
                public void run() {
                    MineInfoApi.refreshUserInfo();
                }
            });
            return;
        }
        // Every other received action redraws user state, including USER_INFO_CHANGED. Only login
        // and logout also fetch the config again.
        if (view != null) {
            view.onUserStateChanged();
        }
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, action) || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action)) {
            loadMineData();
        }
    }
}
