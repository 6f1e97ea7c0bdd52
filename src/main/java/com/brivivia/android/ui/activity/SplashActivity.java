/*
 * Entry screen that asks SplashPresenter to load startup data as soon as it is created, then
 * routes to exactly one next screen through openNext. A successful load calls openNext directly. A
 * failed load still calls it when AppRestarter holds a saved parcel under the bottom-tab key;
 * otherwise it opens NetworkErrorActivity with type 1. openNext picks the audit page, the guide or
 * MainActivity, and finishes the splash in every branch.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brivivia.android.R;
import com.brivivia.android.data.bean.SplashAppDataResp;
import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;

import app.action.AppPreferences;
import app.device.AppRestarter;
import presenter.SplashPresenter;

/**
 * 启动页（应用入口，外部入口 ExternalEntryActivity 也转到这里）：加载启动数据（首页 tab、底部 tab、
 * 闪屏广告，存入 ChannelConfig）和全局配置，然后进入主界面，带上启动时的参数；首次启动先看功能引导，
 * 审核中的渠道包进审核模式页。
 * 加载失败且没有上次的缓存时进入网络异常页，网络恢复后由它进入主界面。
 */
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashPresenter.SplashCallback {

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_splash;
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.loadSplashAppData();
    }

    @Override
    public void onLoadSplashAppDataSuccess(SplashAppDataResp data) {
        openNext();
    }

    @Override
    public void onLoadSplashAppDataFailed() {
        // 有上次保存的底部 tab 时主界面用缓存打开
        if (AppRestarter.getInstance(this).readParcel("KEY_SPLASH_PREPARE_LOAD_HOME_BOTTOM_TAB_DATA") != null) {
            openNext();
            return;
        }
        Intent intent = new Intent(this, NetworkErrorActivity.class);
        intent.putExtra("NetworkErrorActivity_IN_TYPE", 1);
        startActivity(intent);
        // Finishing here keeps the splash off the back stack behind the error page.
        finish();
    }

    /**
     * Left empty: the network check result does not change the routing here.
     */
    @Override
    public void onNetworkStateChecked(boolean connected) {
    }

    /**
     * 全局配置要求屏蔽且本渠道包尚未放行时进审核模式页（它查询放行后再转主界面）；
     * 否则首次启动进功能引导（引导结束时打开主界面），再否则直接进主界面
     */
    public final void openNext() {
        // Stops a second screen from being started if openNext runs after the activity has already
        // begun finishing.
        if (isFinishing()) {
            return;
        }
        OtherConfigInfo configInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Either non-zero flag counts as blocked. A null config counts as not blocked, so the flow
        // falls through to the guide or the main screen.
        boolean blocked = configInfo != null && (configInfo.getBlockState() != 0 || configInfo.getBlockType() != 0);
        if (blocked && !AppPreferences.getInstance().isPassedChannelPackage()) {
            startActivity(new Intent(this, MockActivity.class));
        } else if (!AppPreferences.getInstance().isShowedMainPagerGuide()) {
            // The flag is saved before the guide starts, so a later launch skips the guide even if
            // this one is left early.
            AppPreferences.getInstance().setShowedMainPagerGuide(true);
            // Resets the guide's static completion flag before the guide opens.
            GuideActivity.guideFinished = false;
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Copies every launch extra onto the main intent; with no intent or no extras, the
                // main screen opens with none.
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        // Runs after each branch, so pressing back on the next screen never returns to the splash.
        finish();
    }
}
