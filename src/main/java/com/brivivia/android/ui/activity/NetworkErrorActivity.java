/*
 * Shows a full-screen network error page with the title bar hidden. Its refresh button calls
 * reloadData, which asks SplashPresenter to load startup app data and to check the network.
 * entryType, read from the intent, decides which callback acts. With type 1, data holding at least
 * one home tab opens the main tab and closes this page. With type 0, a working network returns
 * RESULT_OK to the caller and closes this page. Pressing back twice within two seconds exits the
 * whole app.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.brivivia.android.R;
import com.brivivia.android.data.bean.SplashAppDataResp;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import presenter.SplashPresenter;

import log.AppLogger;

import util.ToastUtils;

import app.action.AppNavigator;

import lifecycle.ActivityManager;

import core.AppManager;

public class NetworkErrorActivity extends BaseTitleActivity<SplashPresenter> implements SplashPresenter.SplashCallback {
    /**
     * Only 0 and 1 lead to navigation; any other value leaves both success callbacks with nothing
     * to do.
     */
    public int entryType = 0; //入口类型（默认0）
    public long lastBackPressTime;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_network_error;
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void onLoadSplashAppDataSuccess(SplashAppDataResp data) {
        AppLogger.info("首页顶部tab ==>异常页请求成功。onLoadSplashAppDataSuccess");
        if (this.entryType == 1) {
            // A null response, a null tab list and an empty tab list all count as failure and only
            // show a toast.
            if (data == null || data.getHomeTabInfos() == null || data.getHomeTabInfos().size() <= 0) {
                ToastUtils.show("网络异常，请切换网络再试");
            } else {
                AppLogger.info("首页顶部tab ==>异常页请求成功。getHomeTabInfos不为空");
                AppNavigator.openMainTabOnly(1, null);
                finish();
            }
        }
    }

    @Override
    public void getIntentData() {
        if (getIntent() != null) {
            entryType = getIntent().getIntExtra("NetworkErrorActivity_IN_TYPE", 0);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.titleBar.setVisibility(View.GONE);
        AppLogger.info("首页顶部tab ==>NetworkErrorActivity。onCreate");
        ((AlphaButton) findViewById(R.id.tv_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadData();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so only the press of the back
        // key is handled here.
        if (event.getKeyCode() == 4 && event.getAction() == 0) {
            // For example, a press at 0 ms shows the toast, and a second press at 1500 ms exits
            // the app. A second press at 2500 ms instead shows the toast again and restarts the
            // two-second window.
            if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
                showToast("再按一次退出");
                this.lastBackPressTime = System.currentTimeMillis();
            } else {
                // Activities are finished first, then the app's exit routine runs, and the process
                // is then killed.
                ActivityManager.getInstance().finishAll();
                AppManager.getInstance().exitApp(true);
                System.exit(0);
            }
            // Returning true consumes the back press, so the default handling never closes just
            // this page.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetworkStateChecked(boolean z) {
        if (this.entryType == 0) {
            if (z) {
                // -1 is Activity.RESULT_OK, so the activity that opened this page sees a success
                // result.
                setResult(-1, new Intent());
                finish();
                return;
            }
            ToastUtils.show("网络异常，请切换网络再试");
        }
    }

    @Override
    public void onLoadSplashAppDataFailed() {
        // This toast shows for every entryType, unlike the success paths.
        ToastUtils.show("网络异常，请切换网络再试");
    }

    /**
     * Both requests start together, and each callback checks entryType, so only the one matching
     * the entry path navigates.
     */
    public final void reloadData() {
        presenter.loadSplashAppData();
        presenter.checkNetwork();
    }
}
