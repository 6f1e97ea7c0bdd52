/*
 * Runs the app's main screen: a bottom bar and ViewPager whose pages are built from
 * ChannelConfig.homeBottomBarInfos by tab type (1 home, 2 game hub, 3 welfare, 4 mine), an
 * optional splash ad on launch, and floating image bubbles over the pages. onCreate handles the
 * launch intent first (splash, first-launch popup or direct handling), then builds the pager and
 * requests config and updates. Launch intent handling is routed through processLaunchIntent once
 * the splash ends, fails or is skipped, or through onResume via the intentHandled flag.
 * MainPresenter callbacks, bus events and red-dot and countdown listeners then drive refreshes.
 * Every tab switch maps a tab type to a bar position with computeBottomTabIndex and goes through
 * selectTabPage.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.SplashInfo;
import com.brivivia.android.databinding.AppActivityMainBinding;
import com.brivivia.android.ui.dialog.AppExitDialog;
import com.brivivia.android.ui.fragment.HomeGameHubFragment;
import com.brivivia.android.ui.fragment.HomeMineNewFragment;
import com.brivivia.android.ui.fragment.OpenServerListFragment;
import com.brivivia.android.ui2.home.HomeFragment;
import com.brivivia.android.ui2.home.bean.HomeADSplashCache;
import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;
import com.brivivia.android.ui2.home.bean.HomeBottomTabCache;
import com.brivivia.android.ui2.home.bean.HomeTabInfo;
import com.brivivia.android.ui2.home.widget.AppBottomBar;
import com.brivivia.android.ui2.welfare.WelfareCenterFragment;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseLifeCycleFragment;
import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.HomeFloatInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.Unicorn;

import statusbar.StatusBarHelper;

import app.device.BitmapUtils;
import util.BusEventSender;
import util.ImageCacheUtils;
import util.ToastUtils;

import config.AppConfig;
import core.AppManager;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;
import app.action.AppPreferences;
import app.action.AppUpdateChecker;
import app.action.CountdownManager;
import app.action.DeferredActionHolder;
import app.action.PhoneLoginHelper;
import app.action.PopupManager;
import manager.PopupStats;
import app.action.RedDotManager;
import app.action.SdkIntentHandler;
import app.action.SettingPreferences;

import user.UserManager;

import app.autodownload.AutoDownloadHelper;
import dialog.ConfirmDialog;
import app.ui.DensityUtils;
import app.autodownload.ExposureTracker;
import common.FilePaths;

import presenter.HomeDataRefresher;
import app.presenter.MainPresenter;

import dialog.PrivacyDialog;

import app.device.ActivityUtils;
import app.device.AppRestarter;

import log.AppLogger;

import channel.ChannelConfig;
import data.DefaultTabs;

import rank.RankConfig;

import init.AppInitializer;

import analytics.AnalyticsTracker;
import stats.EventTracker;

import account.AccountCleaner;

import app.store.LoginFlagStore;

import stat.WelfareStatHelper;

import account.UserSession;

import task.UiHelper;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * 描述：主界面
 */
public class MainActivity extends BaseMvpActivity<MainPresenter>
        implements MainPresenter.MainView, RedDotManager.RedDotListener, BusEventSender.Listener {

    /** 主界面是否已创建 */
    public static boolean isCreated = false;
    /** 闪屏广告是否展示中 */
    public static boolean isSplashShowing = false;
    /** 我的页引导层是否展示中 */
    public static boolean isMineGuideShowing = false;
    /**
     * Assigned and added to CountdownManager in initCountDownListener; its callbacks write the
     * newbie bubble countdown into this activity's binding.
     */
    public static CountdownManager.CountdownListener countdownListener;
    public AppActivityMainBinding binding;
    /**
     * Time in milliseconds of the back press that last showed the "press again" toast; a second
     * press within 2000 ms of it finishes the activity.
     */
    public long lastBackPressTime;

    /**
     * Pages in bottom-bar order, rebuilt by createTabFragments; an index here is both the
     * ViewPager position and the bar index, and trackFloatClick reads it by the current item.
     */
    public ArrayList<Fragment> fragments;
    public MainFragmentPagerAdapter pagerAdapter;
    // 为了刷新数据用
    public HomeFragment homeFragment;
    /**
     * Page references kept so tab selection, reselection and top-tab refreshes can reach each
     * page; initPager reuses instances the FragmentManager already holds.
     */
    public HomeGameHubFragment gameHubFragment;
    public WelfareCenterFragment welfareFragment;
    /**
     * Only assigned in initPager when the FragmentManager already holds one; createTabFragments
     * never creates it, so it may stay null.
     */
    public OpenServerListFragment openServerFragment;
    public HomeMineNewFragment mineFragment;

    /**
     * The splash ad actually displayed; set only after its image has loaded and cleared on first
     * launch, so a splash click jumps only for an ad that was shown.
     */
    public SplashInfo splashInfo;
    /**
     * Set by handleIntent; handleIntentIfNeeded checks it so onResume handles the launch intent
     * only while it has not yet been handled.
     */
    public boolean intentHandled = false;
    /**
     * Updated from the MSG_CURR_IS_RECOMMEND_PAGE bus event; gates StatusBarHelper resume and the
     * banner bubble.
     */
    public boolean onRecommendPage = true;
    /**
     * Not changed in this file, so splash show and hide switch the system UI flags; when false,
     * the splash image is instead pushed below the status bar.
     */
    public boolean immersiveEnabled = true;
    /**
     * Created lazily with a null argument and shared by refreshAppData and the
     * MSG_REFRESH_APP_DATA bus event.
     */
    public HomeDataRefresher homeDataRefresher;

    /**
     * Used by the back-key handler; exiting marks the app as not running before finishing, and
     * cancelling changes nothing.
     */
    public final AppExitDialog.ExitListener exitDialogListener = new AppExitDialog.ExitListener() {
        @Override
        public void onExit() {
            AppManager.getInstance().setRunning(false);
            finish();
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Set when the user taps a bubble's close button (hideFloat) and checked before each bubble is
     * loaded again; onLoginSuccess resets all but bannerClosed.
     */
    public boolean newbieClosed = false, activityClosed = false, bannerClosed = false, videoClosed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("主界面");
        AppInitializer.init(this);
        // These flags are static, so they are reset here in case an earlier instance left them
        // set.
        isSplashShowing = false;
        isMineGuideShowing = false;
        isCreated = true;
        StatusBarHelper.init();
        // 处理启动
        handleLaunchIntent(getIntent());
        initPager();
        checkUpdate();
        // 注册刷新消息
        BusEventSender.register(this, "MSG_REFRESH_APP_DATA");
        BusEventSender.register(this, "MSG_CURR_IS_RECOMMEND_PAGE");
    }

    @Override
    public View createContentView() {
        // Every other method reads binding, so it must be set before any of them runs.
        binding = AppActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onBindPhoneSuccess() {
        // Reloads the config after a phone number is bound, so the bubbles and other config-driven
        // UI reflect the bound account.
        presenter.requestConfig();
    }

    @Override
    public void onLogout() {
        AppLogger.info("onLogout");
        AppPreferences.getInstance().setLastLoginUserJson(null);
        Unicorn.logout();
        RedDotManager.getInstance().requestRedDots();
        presenter.requestUserInfo();
        presenter.requestConfig();
        refreshAppData();
        CountdownManager.getInstance().stopTimer();
        binding.tvNewbieCountDown.setVisibility(View.GONE);   //登出后倒计时提示不显示
    }

    @Override
    public void onDestroy() {
        // Removes the red-dot listener added in initPager, updates the session state when logged
        // in, and releases the countdown manager.
        super.onDestroy();
        RedDotManager.getInstance().removeListener(this);
        if (UserSession.isLogin()) {
            UserSession.getInstance().updateState(0);
        }
        CountdownManager.getInstance().release();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // StatusBarHelper only receives touches while the first page is shown.
        if (binding.viewPager.getCurrentItem() == 0) {
            StatusBarHelper.onTouchEvent(ev);
        }
        // 处理悬浮图和闪屏广告的停留统计
        updateFloatingState();
        // Exceptions thrown while dispatching are printed and swallowed; the event is then
        // reported as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from any page other than position 0 returns to the home-type tab instead of
        // leaving. On the first page the first press shows the exit dialog if AppExitDialog
        // decides to, otherwise a toast, and records the time only in the toast case. Example:
        // toast at t=10000, press at 11500 gives 1500 ≤ 2000 and finishes; press at 12500 gives
        // 2500 and shows the toast again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.viewPager.getCurrentItem() != 0) {
                selectTabPage(computeBottomTabIndex(1), 0);
                return true;
            }

            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                if (!AppExitDialog.showIfNeeded(exitDialogListener)) {
                    showToast("再按一次退出");
                    lastBackPressTime = System.currentTimeMillis();
                }
            } else {
                AccountCleaner.record("再次退出盒子");
                AppManager.getInstance().setRunning(false);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The SDK handler may consume the new intent; otherwise it is handled at once, regardless
        // of intentHandled.
        super.onNewIntent(intent);
        // 有屏蔽启动需求则不处理
        if (SdkIntentHandler.getInstance().intercept(this, intent)) {
            return;
        }
        // 处理跳转
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        // Bubble stay stats stop whenever the screen is paused; onResume restarts them through
        // updateFloatingState.
        super.onPause();
        PopupStats.stop();
    }

    @Override
    public void onResume() {
        // After the guide screen has finished, the launch intent is handled here once: at once
        // when ads are accepted, or posted on first launch when a popup game is configured. App
        // popups skip SDK launches, and auto-download with its install-confirm dialog runs only
        // when ads are accepted. If the mine guide overlay is still showing, the mine tab is
        // selected again so the overlay stays on its page.
        super.onResume();
        // 处理悬浮图和闪屏广告的停留统计
        updateFloatingState();
        // reset 登录标志
        LoginFlagStore.reset();
        boolean bAcceptAd = AppPreferences.getInstance().isAdAccepted();
        if (GuideActivity.guideFinished) {
            if (bAcceptAd) {
                handleIntentIfNeeded();
            } else {
                if (AppPreferences.getInstance().isFirstLaunch()) {
                    if (ChannelConfig.popAppInfo != null) {
                        UiHelper.post(this::handleIntentIfNeeded);
                    }
                }
            }
        }
        if (!SdkIntentHandler.isFromSdk()) {
            PopupManager.getInstance().execute(false);
        }
        // 自动下载游戏
        if (bAcceptAd) {
            // 自动下载游戏
            AutoDownloadHelper.start();
            // 显示安装确认对话框
            ConfirmDialog.show(false);
        }

        if (isMineGuideShowing) {
            selectTabPage(computeBottomTabIndex(4), 0);
        }
    }

    @OnClick({R.id.iv_splash, R.id.tv_count_down})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_splash || id == R.id.tv_count_down) {
            skipSplashToMain();
            if (id == R.id.iv_splash) {
                if (splashInfo != null && splashInfo.getJumpInfo() != null) {
                    AppNavigator.handleJump(splashInfo.getJumpInfo());
                }
                EventTracker.onEvent("ACTION_CLICK_AD_SPLASH");
            }
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onConfigReady() {
    }

    @Override
    public void onAppConfigLoaded() {
        AppLogger.info("MainActivity 拉取appconfig");
        String TAG = CountdownManager.TAG;
        AppLogger.debug(TAG,"MainActivity 拉取appconfig=");
        if (!ActivityUtils.isAlive(this)) {
            return;
        }

        if(DensityUtils.isLiteMode()){
            return;
        }
        // 显示新人福利气泡，非首页才显示
        if (DensityUtils.isNewbieFloatHidden()
                || newbieClosed
                || binding.viewPager.getCurrentItem() == 0) {
            binding.layoutNewbieFloat.setVisibility(View.GONE);
        } else {
            AppLogger.debug(TAG,"onGotAppGlobalConfig FloatInfoNewbieWelfare=" + AppConfig.newbieWelfareFloat);

            loadFloatImage(AppConfig.newbieWelfareFloat, binding.ivNewbieFloat, binding.ivNewbieFloatClose, binding.layoutNewbieFloat);
        }
        // 显示banner气泡，首页才显示
        if (bannerClosed || binding.viewPager.getCurrentItem() != 0) {
            binding.layoutBannerFloat.setVisibility(View.GONE);
        } else {
            loadFloatImage(AppConfig.bannerFloatInfo, binding.ivBannerFloat, binding.ivBannerFloatClose, binding.layoutBannerFloat);
            StatusBarHelper.attachFloat(binding.viewFloatAnchor, binding.layoutBannerFloat);
        }
        // 显示视频气泡
        if (videoClosed) {
            binding.layoutVideoFloat.setVisibility(View.GONE);
        } else {
            loadFloatImage(AppConfig.videoFloatInfo, binding.ivVideoFloat, binding.ivVideoFloatClose, binding.layoutVideoFloat);
        }
    }

    @Override
    public void onUserInfoChanged() {

    }

    public final void processLaunchIntent() {
        // 处理跳转
        handleIntent(getIntent());
        // 隐私协议
        showPrivacyDialogIfNeeded();
        DensityUtils.init();
    }

    @Override
    public void onLoginSuccess() {
        AppLogger.info("MainActivity onLoginSuccess==");
        newbieClosed = false;
        activityClosed = false;
        videoClosed = false;
        // 处理当前页面的延时跳转
        DeferredActionHolder.getInstance().scheduleRunPending();
        // 获取小红点信息
        RedDotManager.getInstance().requestRedDots();
        presenter.requestUserInfo();
        presenter.requestConfig();
        // 开启应用弹窗
        if (!SdkIntentHandler.isFromSdk()) {
            PopupManager.getInstance().execute(true);
        }

        SdkIntentHandler.getInstance().handlePending();
        // 自动下载游戏
        AutoDownloadHelper.start();
        // 显示安装确认对话框
        ConfirmDialog.show(true);
        //刷新首页数据
        refreshAppData();
    }

    // 刷新数据
    public final void refreshAppData() {
        // Tab results come back through showTopTabs.
        if (homeDataRefresher == null) {
            homeDataRefresher = new HomeDataRefresher(null);
        }
        homeDataRefresher.refresh();
        presenter.requestHomeTabs();
    }

    // 启动流程处理
    public final void handleStartup(Intent intent) {
        if (AppPreferences.getInstance().isFirstLaunch()) {
            AppInfo popAppInfo = ChannelConfig.popAppInfo;
            AppLogger.info("==>MainActivity,指定游戏信息，sPopAppInfo=" + popAppInfo);
            if (popAppInfo != null) {
                UiHelper.post(() -> scheduleGuidePopup(popAppInfo));
            }
            AppPreferences.getInstance().clearFirstLaunch();
            splashInfo = null;
        } else if (AppPreferences.getInstance().isAdAccepted()) {
            // 闪屏
            if (ChannelConfig.splashInfos == null || ChannelConfig.splashInfos.size() == 0) {
                // 读缓存更新
                loadSplashCache();
            }
            if (ChannelConfig.splashInfos != null && ChannelConfig.splashInfos.size() > 0) {
                AppLogger.info("==>MainActivity,显示闪屏广告=" + ChannelConfig.splashInfos);
                isSplashShowing = true;
                showSplashLayout();
                // pickSplashToShow rotates through ads that have not been shown yet.
                SplashInfo splashInfo = pickSplashToShow(ChannelConfig.splashInfos);
                showSplashAd(splashInfo);
                ActivityUtils.setLightStatusBar(true, this);
            } else {
                new Handler().postDelayed(this::processLaunchIntent, 2000L);
            }
        } else {
            UiHelper.post(new UiHelper.Callback() {
                @Override
                public void onReady() {
                    processLaunchIntent();
                }
            });
        }
    }


    /**
     * Opens the game's detail page tagged with the first-launch popup source.
     */
    public static void openPopupGame(AppInfo appInfo) {
        AppNavigator.openGameDetailWithSource(
                appInfo.getAppId(),
                appInfo.getAppName(),
                "首次启动弹出游戏"
        );
    }

    /**
     * Waits 500 ms on a Handler bound to the calling thread's looper before opening the game.
     */
    public static void scheduleGuidePopup(AppInfo popAppInfo) {
        AppLogger.info("==>MainActivity,引导结束。打开指定游戏并自动下载");
        new Handler().postDelayed(() -> openPopupGame(popAppInfo), 500);
    }

    public final void handleLaunchIntent(Intent intent) {
        // 有屏蔽启动需求则隐藏闪屏
        if (SdkIntentHandler.getInstance().intercept(this, intent)) {
            hideSplash();
        } else {
            handleStartup(intent);
        }
    }

    /**
     * Returns null while there is no bottom-bar config, so callers can tell there are no tabs to
     * work with.
     */
    public AppBottomBar getBottomBar() {
        if (ChannelConfig.homeBottomBarInfos != null && ChannelConfig.homeBottomBarInfos.size() > 0) {
            return binding.bottomBar;
        }
        return null;
    }

    public void setBottomBarEnabled(boolean bottomBarEnabled) {
        binding.bottomBar.setStyleEnabled(bottomBarEnabled);
    }


    /**
     * Runs the login jump, the tab switch and the customer-service check in that order, and marks
     * the intent handled even when it is null or carries none of these.
     */
    public final void handleIntent(Intent intent) {
        // 处理登录后跳转
        handleJumpAfterLogin(intent);
        // 处理直接跳转到指定Tab
        handleTabIntent(intent);
        // 处理客服-后台跳转前台，弹窗通知直接跳转
        handleNotifyIntent(intent);

        intentHandled = true;
    }

    /**
     * 登录成功后，需要处理的跳转
     */
    public final void handleJumpAfterLogin(Intent intent) {
        if (intent != null) {
            String jumpJson = intent.getStringExtra("jumpAfterLogin");
            AppLogger.debug(getClass().getSimpleName(), jumpJson + "");

            if (!TextUtils.isEmpty(jumpJson)) {
                try {
                    AppNavigator.handleJump(JumpInfo.fromJson(URLDecoder.decode(jumpJson)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理某些情况下需要直接跳转到指定Tab的逻辑
     */
    public final void handleTabIntent(Intent intent) {
        // tabId is a bottom-tab type, and missing or non-positive values do nothing. For type 1
        // the subTabType is turned into a top-tab index, e.g. homeTabInfos types [2,5,7] with
        // subTabType 5 gives subId 1, and the rank class id is posted even when it is 0 but stored
        // only when positive. For type 2 the sub type goes to the game hub by bus and subId keeps
        // the subTabId extra. Missing bundle ints read as 0.
        if (intent != null) {
            // 主Tab id
            int tabId = intent.getIntExtra("tabId", -1);
            if (tabId <= 0) {
                return;
            }
            // 子Tab id
            int subId = intent.getIntExtra("subTabId", 0);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // 子Tab类型
                int subTabType = bundle.getInt("subTabType");
                // 游戏排行榜所需-应用分类信息
                int appRankClassId = bundle.getInt("appRankClassId");
                switch (tabId) {
                    case 1:
                        // 首页
                        subId = computeTopTabIndex(tabId, subTabType);
                        if (appRankClassId > 0) {
                            RankConfig.rankClassId = appRankClassId;
                        }
                        BusEventSender.post(
                                "BUS_HOME_RANK_CHANGE_TAB_BY_CLASS_ID",
                                appRankClassId
                        );
                        break;
                    case 2:
                        // 游戏大厅
                        BusEventSender.post(
                                "BUS_GAME_HUB_TO_SHOW_TAB_TYPE",
                                subTabType
                        );
                        break;
                    default:
                        break;
                }
            }
            selectTabPage(computeBottomTabIndex(tabId), subId);
        }
    }

    /**
     * 处理客服-后台信息跳转前台，弹窗通知直接跳转
     */
    public final void handleNotifyIntent(Intent intent) {
        // The extra marks a notification opened from the customer-service SDK. The activity intent
        // is replaced with an empty one so later getIntent reads do not open customer service
        // again.
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
            AppNavigator.openCustomerService();
            setIntent(new Intent());
        }
    }

    public final void handleIntentIfNeeded() {
        // Guards the launch intent from being handled twice, since onResume runs on every return
        // to the screen.
        if (!intentHandled) {
            handleIntent(getIntent());
        }
    }

    /**
     * A null ad only hides the splash. Only an image already in the splash cache directory, named
     * from its URL, is shown; with no cached file the splash is hidden and launch continues at
     * once.
     */
    public final void showSplashAd(SplashInfo splashInfo) {
        if (splashInfo == null) {
            hideSplash();
            return;
        }

        String imagePath = FilePaths.splashCacheDir + ImageCacheUtils.getCacheName(splashInfo.getImageUrl());
        File cacheFile = new File(imagePath);
        if (cacheFile.exists()) {
            Glide.with(this).load(cacheFile).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    AppLogger.info("==>MainActivity,显示闪屏广告");
                    showSplashLayout();
                    try {
                        // 单位像素
                        int statusBarHeight = ActivityUtils.getStatusBarHeight(MainActivity.this);
                        // The image height after scaling to the screen width, with size index 0
                        // used as width and 1 as height. Example: a 1080×1920 image on a 1080×2340
                        // screen with an 80 px status bar gives 1920 < 2260, so the scale type is
                        // kept; a 1080×2400 image gives 2400 ≥ 2260 and uses CENTER_CROP. Layout
                        // errors are ignored and the image is still shown.
                        int realHeight = (int) (drawable.getIntrinsicHeight() * DensityUtils.getScreenSize()[0] * 1f / drawable.getIntrinsicWidth());
                        if (DensityUtils.getScreenSize()[1] - statusBarHeight <= realHeight) {
                            binding.ivSplash.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else if (!immersiveEnabled) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivSplash.getLayoutParams();
                            layoutParams.topMargin = statusBarHeight;
                            binding.ivSplash.setLayoutParams(layoutParams);
                        }
                    } catch (Exception e) {
                    }
                    binding.ivSplash.setImageDrawable(drawable);
                    // A blurred copy fills the background around an image that does not cover the
                    // screen.
                    binding.ivSplashBg.setImageBitmap(BitmapUtils.blur(BitmapUtils.toBitmap(drawable), 100, false));
                    // The presenter reports each tick through showCountdown, which ends the splash
                    // at zero.
                    presenter.startCountDown();
                    MainActivity.this.splashInfo = splashInfo;
                    // Recording the URL lets pickSplashToShow choose another ad on the next
                    // launch.
                    AppPreferences.getInstance().addSplashImgUrl(splashInfo.getImageUrl());
                    // 统计数据，展示统计
                    EventTracker.onEvent("OPEN_AD_SPLASH");
                    isSplashShowing = true;
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed image load ends the splash and continues launch as if no ad
                    // existed.
                    isSplashShowing = false;
                    hideSplash();
                    processLaunchIntent();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {

                }
            });
        } else {
            // 没有闪屏，则隐藏
            isSplashShowing = false;
            hideSplash();
            // 处理跳转
            processLaunchIntent();
        }
    }

    /**
     * Only restores the normal system UI when the splash had switched it to full screen.
     */
    public final void hideSplash() {
        if (immersiveEnabled) {
            applyImmersiveMode();
        }
        binding.layoutSplash.setVisibility(View.GONE);
    }

    /**
     * Stops the countdown first so a later tick cannot end the splash again, and updates stay
     * stats after hiding so they start when the first page is showing.
     */
    public final void skipSplashToMain() {
        presenter.stopCountDown();
        hideSplash();
        updateFloatingState();
        isSplashShowing = false;
        processLaunchIntent();
    }

    @Override
    public void showCountdown(int countDown) {
        if (countDown > 0) {
            binding.tvCountDown.setVisibility(View.VISIBLE);
            binding.tvCountDown.setText("跳过（" + countDown + "s）");
        } else {
            skipSplashToMain();
        }
    }

    /**
     * 底部tab点击统计
     */
    public final void onBottomTabClick(int position) {
        if (ChannelConfig.homeBottomBarInfos == null || ChannelConfig.homeBottomBarInfos.size() <= 0) {
            return;
        }
        HomeBottomBarInfo homeBottomBarInfo = ChannelConfig.homeBottomBarInfos.get(position);
        WelfareStatHelper.reportClick(getPageName(), getPageSource(),
                homeBottomBarInfo.getName());
        switch (homeBottomBarInfo.getType()) {
            case 1:
                AnalyticsTracker.track("NEW_ACTION_CLICK_TAB_MAIN");
                break;
            case 2:
                AnalyticsTracker.track("NEW_ACTION_CLICK_TAB_GAME_HUB");
                break;
            case 3:
                AnalyticsTracker.track("NEW_ACTION_CLICK_TAB_MARKET");
                break;
            case 4:
                AnalyticsTracker.track("NEW_ACTION_CLICK_TAB_MINE");
                break;
            default:
                break;
        }
    }

    /**
     * 处理 TouchEvent 信息进行当前悬浮窗停留时长统计
     */
    public final void updateFloatingState() {
        // 处理开关广告的停留统计
        if (binding.layoutSplash.getVisibility() == View.VISIBLE) {
            PopupStats.stop();
        } else if (binding.viewPager.getCurrentItem() == 0) {
            PopupStats.start();
        } else {
            PopupStats.stop();
        }
    }

    /**
     * False once the activity is finishing or destroyed; otherwise true only on the first page.
     */
    public boolean isOnHomeAndAlive() {
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        return binding.viewPager.getCurrentItem() == 0;
    }

    /**
     * Returns the first ad whose URL is not in the stored shown-URL string, matching by substring.
     * Once all have been shown, the store is cleared and the first ad returned. Example: ads A, B,
     * C with A and B stored gives C; on the next call all three are stored, so the store is
     * cleared and A returned. An empty store gives the first ad.
     */
    public final SplashInfo pickSplashToShow(List<SplashInfo> splashInfos) {
        if (splashInfos == null || splashInfos.size() == 0) {
            return null;
        }

        String imgIDs = AppPreferences.getInstance().getSplashImgUrlList();
        if (!TextUtils.isEmpty(imgIDs)) {
            for (SplashInfo splashInfo : splashInfos) {
                if (!imgIDs.contains(splashInfo.getImageUrl())) {
                    return splashInfo;
                }
            }
            AppPreferences.getInstance().clearSplashImgUrlList();
        }
        return splashInfos.get(0);
    }

    /**
     * With no image view, float info or image URL the bubble is hidden; otherwise FloatImageTarget
     * decides its visibility once the image loads. layout must not be null.
     */
    public final void loadFloatImage(HomeFloatInfo floatInfo, ImageView imageView, ImageView closeBtn, RelativeLayout layout) {
        if (imageView == null
                || floatInfo == null
                || TextUtils.isEmpty(floatInfo.getImageUrl())) {
            layout.setVisibility(View.GONE);
            return;
        } else {
            Glide.with(this).load(floatInfo.getImageUrl()).into(new FloatImageTarget(
                    this, floatInfo,
                    imageView, layout,
                    closeBtn
            ));
        }
    }

    /**
     * The tab type comes from the bar entry at position, defaulting to 1 when the entry is null.
     * StatusBarHelper runs only on the home type while the recommend page is current. Each type
     * sets the bubble container, its page's sub tab or page-change report, and the status bar
     * colour and icon style.
     */
    public final void selectTab(int position, int subPage) {
        int tabId = 1;
        if (ChannelConfig.homeBottomBarInfos.get(position) != null) {
            tabId = ChannelConfig.homeBottomBarInfos.get(position).getType();
        }
        if (tabId == 1 && onRecommendPage) {
            StatusBarHelper.resume();
        } else {
            StatusBarHelper.pause();
        }

        switch (tabId) {
            case 1:
                // 首页
                binding.layoutFloatContainer.setVisibility(View.VISIBLE);
                if (homeFragment != null) {
                    homeFragment.selectSubTab(subPage);
                    StatusBarHelper.onPageChanged(homeFragment.getPageName(), homeFragment.getPageSource());
                }
                // 加载浮标
                onAppConfigLoaded();
                setStatusBarColorRes(R.color.ppx_view_white);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                );
                binding.layoutNewbieFloat.setVisibility(View.GONE);
                ActivityUtils.setLightStatusBar(true, this);
                break;
            case 2:
                // 新游大厅
                binding.layoutFloatContainer.setVisibility(View.GONE);
                if (gameHubFragment != null) {
                    gameHubFragment.selectSubTab(subPage);
                    StatusBarHelper.onPageChanged(gameHubFragment.getPageName(), gameHubFragment.getPageSource());
                }
                setStatusBarColorRes(R.color.ppx_view_white);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                );
                ActivityUtils.setLightStatusBar(false, this);
                break;
            case 3:
                // 福利中心
                binding.layoutFloatContainer.setVisibility(View.GONE);
                setStatusBarColorRes(R.color.ppx_view_transparent);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                );
                // Dark status bar icons when the open-server page exists, light otherwise.
                if (openServerFragment != null) {
                    ActivityUtils.setLightStatusBar(false, this);
                } else {
                    ActivityUtils.setLightStatusBar(true, this);
                }
                if (welfareFragment != null) {
                    StatusBarHelper.onPageChanged(welfareFragment.getPageName(), welfareFragment.getPageSource());
                }
                break;
            case 4:
                // 我的
                binding.layoutFloatContainer.setVisibility(View.VISIBLE);
                // Reloads the bubbles, then hides the activity and video bubbles, which are not
                // shown on the mine tab.
                onAppConfigLoaded();
                binding.layoutActivityFloat.setVisibility(View.GONE);
                binding.layoutVideoFloat.setVisibility(View.GONE);
                // Key 3 is the mine-tab red dot read by updateMineTabBadge, so opening the tab
                // clears its badge.
                RedDotManager.getInstance().clearRedDot(3);
                setStatusBarColorRes(R.color.ppx_view_transparent);
                ActivityUtils.setLightStatusBar(true, this);
                if (mineFragment != null) {
                    StatusBarHelper.onPageChanged(mineFragment.getPageName(), mineFragment.getPageSource());
                }
                // Shows the guide overlay only on the first mine-tab visit of a logged-in user.
                showGuideOverlay();
                break;
        }
    }

    public final void setStatusBarColorRes(int colorResId) {
        getWindow().setStatusBarColor(getResources().getColor(colorResId));
    }

    @Override
    public void onBusEvent(String key, Object... params) {
        if ("MSG_REFRESH_APP_DATA".equals(key)) {
            // 刷新数据
            if (homeDataRefresher == null) {
                homeDataRefresher = new HomeDataRefresher(null);
            }
            // 刷新数据
            homeDataRefresher.refresh();
        } else if ("MSG_CURR_IS_RECOMMEND_PAGE".equals(key)) {
            if (params[0] instanceof Boolean) {
                onRecommendPage = (boolean) params[0];
                if (onRecommendPage) {
                    StatusBarHelper.resume();
                    // 显示banner气泡，推荐页才显示
                    if (bannerClosed) {
                        binding.layoutBannerFloat.setVisibility(View.GONE);
                    } else {
                        loadFloatImage(AppConfig.bannerFloatInfo, binding.ivBannerFloat, binding.ivBannerFloatClose, binding.layoutBannerFloat);
                        StatusBarHelper.attachFloat(binding.viewFloatAnchor, binding.layoutBannerFloat);
                    }
                } else {
                    StatusBarHelper.pause();
                    binding.layoutBannerFloat.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRedDotChanged() {
        updateMineTabBadge();
    }

    public final void updateMineTabBadge() {
        // Badges the bar position of tab type 4 with the red-dot state of key 3.
        binding.bottomBar.showRedDot(
                computeBottomTabIndex(4),
                RedDotManager.getInstance().hasRedDot(3)
        );
    }

    public final void showSplashLayout() {
        // Full screen is entered only when immersive mode is on; otherwise the splash is shown
        // under the normal system bars.
        if (immersiveEnabled) {
            enableFullScreenCutout();
        }
        binding.layoutSplash.setVisibility(View.VISIBLE);
    }

    public final void applyImmersiveMode() {
        // setSystemUiVisibility replaces all flags, so this also clears the full-screen and
        // hidden-navigation flags set by enableFullScreenCutout.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
        ActivityUtils.setLightStatusBar(true, this);
    }

    public final void enableFullScreenCutout() {
        // Hides the status and navigation bars; on Android P and later the window also lays out
        // into the display cutout on short edges.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        ActivityUtils.setStatusBarColor(R.color.ppx_view_transparent, this);
    }

    public final void showGuideOverlay() {
        // The first-click flag is cleared before the overlay is shown, so it appears only once per
        // stored flag. While it shows, isMineGuideShowing makes onResume return to the mine tab;
        // the close button clears the flag and restores the normal system UI.
        if (!UserSession.isLogin()) {
            return;
        }
        if (!AppPreferences.getInstance().isFirstClickHomeMineTab()) {
            return;
        }

        AppPreferences.getInstance().setFirstClickHomeMineTab(false);
        enableFullScreenCutout();
        binding.layoutMineGuide.setVisibility(View.VISIBLE);
        isMineGuideShowing = true;
        binding.btnGuideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMineGuideShowing = false;
                applyImmersiveMode();
                binding.layoutMineGuide.setVisibility(View.GONE);
            }
        });
    }

    public final void showPrivacyDialogIfNeeded() {
        // The dialog shows only when the privacy check is enabled and the licence has not yet been
        // shown.
        if (!DensityUtils.isPrivacyCheckEnabled()) {
            return;
        }
        // 提示用户同意相关协议
        if (!SettingPreferences.getInstance().hasShowedLicence()) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.show();
        }
    }

    public final void checkUpdate() {
        // Besides the update check, this refreshes the user, requests config, prepares the
        // phone-binding helper and registers the countdown listener.
        UserManager.refresh();
        presenter.requestConfig();
        AppLogger.info("首页,检查更新");
        // 检查是否需要更新
        AppUpdateChecker.getInstance().checkUpdate(true);
        // 允许弹出手机绑定框
        PhoneLoginHelper.getInstance().initVerifyHelper();
        initCountDownListener();
    }

    public final void selectTabPage(int position, int subPage) {
        // Nothing happens without bar config. The bar, the pager and then the page state are set
        // in that order; a changed item makes the ViewPager call onPageSelected inside
        // setCurrentItem, which re-enters here with subPage -1, so the outer selectTab call runs
        // last and its subPage wins. An out-of-range position is caught and printed.
        if (ChannelConfig.homeBottomBarInfos == null
                || ChannelConfig.homeBottomBarInfos.size() == 0) {
            return;
        }
        try {
            binding.bottomBar.selectTab(ChannelConfig.homeBottomBarInfos.get(position));
            binding.viewPager.setCurrentItem(position);
            selectTab(position, subPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a top-tab type to its index in homeTabInfos; mainPosition is only logged. Example:
     * types [2,5,7] with subId 7 gives 2. A subId of 0 or less, or one not found, gives 0.
     */
    public final int computeTopTabIndex(int mainPosition, int subId) {
        if (subId <= 0) {
            return 0;
        }
        int subPos = 0;
        if (ChannelConfig.homeTabInfos != null && ChannelConfig.homeTabInfos.size() > 0) {
            for (int i = 0; i < ChannelConfig.homeTabInfos.size(); i++) {
                if (ChannelConfig.homeTabInfos.get(i).getType() == subId) {
                    subPos = i;
                    break;
                }
            }
        }
        AppLogger.info("首页计算顶部导航栏坐标：接收顶部tab类型为=" + mainPosition
                + ",顶部tab子类型为=" + subId + "，计算后，子SubId为：" + subPos);
        return subPos;
    }

    /**
     * Maps a bottom-tab type to its bar position, e.g. types [1,2,4] with mainId 4 gives 2. A type
     * not present, or no config, gives 0.
     */
    public final int computeBottomTabIndex(int mainId) {
        int realPos = 0;
        if (ChannelConfig.homeBottomBarInfos != null && ChannelConfig.homeBottomBarInfos.size() > 0) {
            for (int i = 0; i < ChannelConfig.homeBottomBarInfos.size(); i++) {
                if (ChannelConfig.homeBottomBarInfos.get(i).getType() == mainId) {
                    realPos = i;
                    break;
                }
            }
        }
        AppLogger.info("首页计算底部导航栏坐标：接收底部tab类型为=" + mainId + "，计算后，realPos为：" + realPos);
        return realPos;
    }

    public final void initCountDownListener() {
        // Ticks are ignored unless the activity is visible and on top, and they only touch the
        // newbie bubble while it is visible; a tick of 0 or less hides it. onFinish2 hides the
        // bubble without those checks.
        countdownListener = new CountdownManager.CountdownListener() {
            @Override
            public void onTick2(long countdownMs, String displayText) {
                if(!ActivityUtils.isVisible(MainActivity.this)){
                    return;
                }
                //非正常在首页则不显示倒计时
                if(!ActivityUtils.isOnTop(MainActivity.this)){
                    return;
                }
                // 同步浮标倒计时
                if (binding.layoutNewbieFloat.getVisibility() == View.VISIBLE) {
                    if(countdownMs<=0){
                        //倒计时结束 隐藏掉新人福利
                        binding.layoutNewbieFloat.setVisibility(View.GONE);
                    }else{
                        binding.tvNewbieCountDown.setVisibility(View.VISIBLE);
                        binding.tvNewbieCountDown.setText(displayText);
                    }
                }
            }

            @Override
            public void onFinish2() {
                binding.layoutNewbieFloat.setVisibility(View.GONE);
            }
        };
        CountdownManager.getInstance().addListener(countdownListener);
    }

    /**
     * 根据底部tab创建对应的Fragment
     */
    public final void createTabFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        if (ChannelConfig.homeBottomBarInfos != null && ChannelConfig.homeBottomBarInfos.size() > 0) {
            for (int i = 0; i < ChannelConfig.homeBottomBarInfos.size(); i++) {
                int tabType = ChannelConfig.homeBottomBarInfos.get(i).getType();
                switch (tabType) {
                    case 1:
                        if (homeFragment == null) {
                            homeFragment = HomeFragment.newInstance();
                        }
                        fragments.add(homeFragment);
                        break;
                    case 2:
                        if (gameHubFragment == null) {
                            gameHubFragment = HomeGameHubFragment.newInstance();
                        }
                        fragments.add(gameHubFragment);
                        break;
                    case 3:
                        if (welfareFragment == null) {
                            welfareFragment = WelfareCenterFragment.newInstance();
                        }
                        fragments.add(welfareFragment);
                        break;
                    case 4:
                        if (mineFragment == null) {
                            mineFragment = HomeMineNewFragment.newInstance();
                        }
                        fragments.add(mineFragment);
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 服务器下发主页数据，遍历对比是否需要更新
     */
    public final boolean isTopTabChanged(ArrayList<HomeTabInfo> newHomeTabs) {
        // Returns true when the fragment already holds tabs and the new list differs in size
        // or in any element by equals. When the fragment holds no tabs, any new tabs count as a change. With
        // non-empty old tabs, newHomeTabs must be non-empty; showTopTabs guarantees this.
        ArrayList<HomeTabInfo> oldHomeTabs =
                homeFragment != null ? homeFragment.getTopTabs() : null;
        // A missing homeFragment counts as holding no tabs.
        boolean isEmpty = oldHomeTabs == null || oldHomeTabs.size() == 0;
        if ((newHomeTabs == null || newHomeTabs.size() == 0) && isEmpty) {
            return false;
        }
        if (!isEmpty) {
            if (oldHomeTabs.size() != newHomeTabs.size()) {
                return true;
            }
            for (int i = 0; i < newHomeTabs.size(); i++) {
                if (!oldHomeTabs.get(i).equals(newHomeTabs.get(i))) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * 主页数据获取成功
     */
    @Override
    public void showTopTabs(ArrayList<HomeTabInfo> homeTabs) {
        AppLogger.info("onLoadTopTabDataSuccess。");
        if (homeTabs == null || homeTabs.size() == 0) {
            return;
        }

        if (ChannelConfig.homeTabInfos != null && ChannelConfig.homeTabInfos.size() > 0) {
            for (HomeTabInfo info : ChannelConfig.homeTabInfos) {
                AppLogger.info("首页顶部tab sHomeTabInfos name=" + info.getName());
            }
        }
        AppLogger.info("=====================================================");
        for (HomeTabInfo info : homeTabs) {
            AppLogger.info("首页顶部tab 新数据 info name=" + info.getName());
        }
        AppLogger.info("=====================================================");
        boolean sHomeTabsChange = isTopTabChanged(homeTabs);
        //对比首页顶部tab数据是否有变化
        if (sHomeTabsChange) {
            AppLogger.info("onLoadTopTabDataSuccess。 需要刷新.");
        } else {
            AppLogger.info("onLoadTopTabDataSuccess。数据没变化,不需要刷新.");
            return;
        }

        ChannelConfig.homeTabInfos = homeTabs;

        AppLogger.info("首页顶部tab ==>HomeDataReady.sHomeTabInfos 赋值");
        try {
            // 刷新首页
            if (homeFragment != null) {
                AppLogger.info("========首页刷新========");
                homeFragment.updateTopTabs(homeTabs);
            }
            // 刷新游戏大厅
            if (gameHubFragment != null) {
                AppLogger.info("========游戏大厅刷新========");
                gameHubFragment.refreshData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化底部tab和页面
     */
    public final void initPager() {

        //上报底部tab展示
        reportHomeTabShow();
        binding.bottomBar.attach(this);
        // 处理Fragment复用问题
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() >= 1) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof HomeFragment) {
                        homeFragment = (HomeFragment) fragment;
                    } else if (fragment instanceof HomeGameHubFragment) {
                        gameHubFragment = (HomeGameHubFragment) fragment;
                    } else if (fragment instanceof WelfareCenterFragment) {
                        welfareFragment = (WelfareCenterFragment) fragment;
                    } else if (fragment instanceof OpenServerListFragment) {
                        openServerFragment = (OpenServerListFragment) fragment;
                    } else if (fragment instanceof HomeMineNewFragment) {
                        mineFragment = (HomeMineNewFragment) fragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        createTabFragments();

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the page count, so every page stays alive while switching.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(pagerAdapter);

        // 开启事件监听
        initListeners();
        // Starts on the home-type tab; the red-dot listener is added before the first badge
        // update.
        selectTabPage(computeBottomTabIndex(1), 0);
        RedDotManager.getInstance().addListener(this);
        updateMineTabBadge();

        // 曝光
        bindExposureTracker();
    }


    public final void initListeners() {
        // 底部tab切换监听
        binding.bottomBar.setOnItemClickListener(bottomBarInfo -> {
            // A new tab records the click and selects it with subPage -1; the current tab is
            // dispatched by type to its page's reselect handler, and type 3 also notifies the
            // open-server page.
            int nextPosition = bottomBarInfo.getPosition();
            if (nextPosition != binding.viewPager.getCurrentItem()) {
                // 其他Tab
                onBottomTabClick(nextPosition);
                selectTabPage(nextPosition, -1);
            } else {
                // 当前Tab，再次点击
                // 按 tab 类型分派（页面按类型排列），类型 1-4 对应下面的 0-3
                switch (bottomBarInfo.getType() - 1) {
                    case 0:
                        if (homeFragment != null) {
                            homeFragment.onTabReselected();
                        }
                        break;
                    case 1:
                        if (gameHubFragment != null) {
                            gameHubFragment.onTabReselected();
                        }
                        break;
                    case 2:
                        if (welfareFragment != null) {
                            welfareFragment.onTabReselected();
                        }
                        if (openServerFragment != null) {
                            openServerFragment.onTabReselected();
                        }
                        break;
                    case 3:
                        if (mineFragment != null) {
                            mineFragment.onTabReselected();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // 分页控制器监听
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 处理悬浮图停留统计
                updateFloatingState();
                // 更新底部标题的显示
                selectTabPage(position, -1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Uses the same lite-mode and off-position-0 rules as onAppConfigLoaded; with a newbie config
     * the bubble shows only while the countdown has time left.
     */
    public void updateNewbieFloat() {
        if(DensityUtils.isLiteMode()){
            return;
        }
        if (DensityUtils.isNewbieFloatHidden()
                || newbieClosed
                || binding.viewPager.getCurrentItem() == 0) {
            binding.layoutNewbieFloat.setVisibility(View.GONE);
        } else {
            if(AppConfig.newbieWelfareFloat != null){
                //倒计时参数小于等于0
                if(CountdownManager.getInstance().getTimeLeft()<=0){
                    AppLogger.debug(CountdownManager.TAG,"倒计时参数<=0,不显示新人福利浮标");
                    binding.layoutNewbieFloat.setVisibility(View.GONE);
                }else{
                    AppLogger.debug(CountdownManager.TAG,"倒计时参数 显示个人中心tab上的新人福利浮标和倒计时");
                    binding.layoutNewbieFloat.setVisibility(View.VISIBLE);
                    binding.tvNewbieCountDown.setVisibility(View.VISIBLE);
                }
            }else{
                binding.layoutNewbieFloat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 上报底部tab展示，无数据时读取缓存
     */
    public final void reportHomeTabShow() {
        if (ChannelConfig.homeBottomBarInfos != null && ChannelConfig.homeBottomBarInfos.size() != 0) {
            AppLogger.info("==>首页底部tab有数据");
        } else {
            AppLogger.info("==>首页底部tab无数据");
            loadBottomTabCache();
        }
        if (ChannelConfig.homeBottomBarInfos != null && ChannelConfig.homeBottomBarInfos.size() > 0) {
            HomeBottomBarInfo info = ChannelConfig.homeBottomBarInfos.get(0);
            WelfareStatHelper.reportClick(getPageName(), getPageSource(), info.getName());
        }
    }

    /**
     * Reads the bar list from the parcel cache; a missing or empty cache falls back to
     * DefaultTabs, and empty defaults leave the config unchanged. Errors are printed and leave the
     * config as it was.
     */
    public final void loadBottomTabCache() {
        HomeBottomTabCache cache = null;
        try {
            Parcel cacheParcel = AppRestarter.getInstance(this).readParcel("KEY_SPLASH_PREPARE_LOAD_HOME_BOTTOM_TAB_DATA");
            if (cacheParcel != null) {
                cache = HomeBottomTabCache.CREATOR.createFromParcel(cacheParcel);
                if (cache == null || cache.getList() == null || cache.getList().size() <= 0) {
                    AppLogger.info("==>首页底部tab数据为空，缓存没数据，使用默认数据");
                    ArrayList<HomeBottomBarInfo> homeBottomBarInfos = DefaultTabs.getDefaultBottomTabs();
                    if (homeBottomBarInfos != null && homeBottomBarInfos.size() > 0) {
                        ChannelConfig.homeBottomBarInfos = new ArrayList<>();
                        ChannelConfig.homeBottomBarInfos.addAll(homeBottomBarInfos);
                    }
                } else {
                    ChannelConfig.homeBottomBarInfos = new ArrayList<>();
                    ChannelConfig.homeBottomBarInfos.addAll(cache.getList());
                    AppLogger.info("==首页底部tab数据为空,获取缓存成功。");
                }
            } else {
                AppLogger.info("==>首页底部tab数据为空，没缓存，使用默认数据");
                ArrayList<HomeBottomBarInfo> homeBottomBarInfos = DefaultTabs.getDefaultBottomTabs();
                if (homeBottomBarInfos != null && homeBottomBarInfos.size() > 0) {
                    ChannelConfig.homeBottomBarInfos = new ArrayList<>();
                    ChannelConfig.homeBottomBarInfos.addAll(homeBottomBarInfos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same cache read for splash ads, without defaults; an empty or missing cache leaves
     * splashInfos unchanged.
     */
    public final void loadSplashCache() {
        HomeADSplashCache cache = null;
        try {
            Parcel cacheParcel = AppRestarter.getInstance(this).readParcel("KEY_SPLASH_PREPARE_LOAD_HOME_AD_SPLASH_DATA");
            if (cacheParcel != null) {
                cache = HomeADSplashCache.CREATOR.createFromParcel(cacheParcel);
                if (cache == null || cache.getList() == null || cache.getList().size() <= 0) {
                    AppLogger.info("==首页闪屏广告数据为空,缓存内无数据。");
                } else {
                    ChannelConfig.splashInfos = new ArrayList<>();
                    ChannelConfig.splashInfos.addAll(cache.getList());
                    AppLogger.info("==首页闪屏广告数据为空,使用缓存成功。");
                }
            } else {
                AppLogger.info("==首页闪屏广告数据为空,无缓存。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindExposureTracker() {
        // 绑定曝光监听
        ExposureTracker.getInstance().trackView(binding.layoutFloatContainer, true);
    }

    /**
     * 悬浮图加载回调
     */
    private class FloatImageTarget extends CustomTarget<Drawable> {

        private final MainActivity activity;
        private final HomeFloatInfo floatInfo;
        private final ImageView imageView;
        private final RelativeLayout layout;
        private final ImageView closeButton;

        private FloatImageTarget(MainActivity activity, HomeFloatInfo floatInfo, ImageView imageView, RelativeLayout layout, ImageView closeButton) {
            this.activity = activity;
            this.floatInfo = floatInfo;
            this.imageView = imageView;
            this.layout = layout;
            this.closeButton = closeButton;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // Callbacks that arrive after the activity is gone are dropped.
            if(!ActivityUtils.isAlive(activity)){
                return;
            }
            // The loaded drawable is not used; the image view gets its own request tied to the
            // application context.
            Glide.with(BaseApplication.getAppContext()).load(floatInfo.getImageUrl()).into(imageView);
            // For a logged-in user the newbie bubble follows the countdown through
            // updateNewbieFloat. Every other bubble is shown, then the banner is hidden off the
            // recommend page and the video and activity bubbles on a type-4 tab.
            if (UserSession.isLogin() && binding.layoutNewbieFloat.getId() == layout.getId()) {
                // 已登录时按倒计时显示新人福利气泡
                updateNewbieFloat();
            } else {
                layout.setVisibility(View.VISIBLE);
                if (binding.layoutBannerFloat.getId() == layout.getId()
                        && !onRecommendPage) {
                    // 非推荐页不显示banner气泡
                    layout.setVisibility(View.GONE);
                }
                int position = binding.viewPager.getCurrentItem();
                if ((binding.layoutVideoFloat.getId() == layout.getId() || binding.layoutActivityFloat.getId() == layout.getId())
                        && ChannelConfig.homeBottomBarInfos != null
                        && position >= 0 && position < ChannelConfig.homeBottomBarInfos.size()
                        && ChannelConfig.homeBottomBarInfos.get(position) != null
                        && ChannelConfig.homeBottomBarInfos.get(position).getType() == 4) {
                    // 我的页不显示活动和视频气泡
                    layout.setVisibility(View.GONE);
                }
            }
            // 点击监听
            layout.setOnClickListener(new FloatClickListener(this));
            closeButton.setOnClickListener(view -> {
                hideFloat(layout, view);
            });
        }

        @Override
        public void onLoadCleared(@Nullable Drawable errorDrawable) {
            // A cleared load hides the bubble so it does not show without its image.
            layout.setVisibility(View.GONE);
        }

        /**
         * The closed flag matching the layout id keeps that bubble hidden on later reloads; the
         * close is then recorded.
         */
        private void hideFloat(RelativeLayout layout, View view) {
            layout.setVisibility(View.GONE);
            if (binding.layoutNewbieFloat.getId() == layout.getId()) {
                newbieClosed = true;
            } else if (binding.layoutActivityFloat.getId() == layout.getId()) {
                activityClosed = true;
            } else if (binding.layoutBannerFloat.getId() == layout.getId()) {
                bannerClosed = true;
            } else if (binding.layoutVideoFloat.getId() == layout.getId()) {
                videoClosed = true;
            }
            trackFloatClick(layout.getId(), "点击关闭");
        }
    }

    /**
     * Jumps with the bubble's own jump info; for the newbie bubble it first requires login and
     * uses AppConfig.newbieWelfareJumpInfo with its source set.
     */
    private class FloatClickListener implements View.OnClickListener {

        private final FloatImageTarget floatTarget;

        private FloatClickListener(FloatImageTarget floatTarget) {
            this.floatTarget = floatTarget;
        }

        @Override
        public void onClick(View v) {
            JumpInfo jumpInfo = floatTarget.floatInfo.getJumpInfo();
            // 福利中心-新人福利
            if (binding.ivNewbieFloat == floatTarget.imageView) {
                if (!UserSession.isLogin()) {
                    ToastUtils.show("请先登录");
                    AppNavigator.openLogin();
                    return;
                }
                jumpInfo = AppConfig.newbieWelfareJumpInfo;
                if (jumpInfo != null) {
                    jumpInfo.setSource("盒子首页悬浮窗进入新人福利H5界面");
                }
            }
            AppNavigator.handleJump(jumpInfo);
            trackFloatClick(floatTarget.layout.getId(), "点击跳转");
        }
    }


    /**
     * Reports under the current page's name and title; an out-of-range page or one that is not a
     * BaseLifeCycleFragment reports nothing, and the label is chosen by layout id.
     */
    public final void trackFloatClick(int layoutId, String s) {
        int currentPage = binding.viewPager.getCurrentItem();

        if (currentPage < 0 ||
                fragments == null ||
                currentPage >= fragments.size()) {
            return;
        }

        Fragment currentFragment = fragments.get(currentPage);

        if (!(currentFragment instanceof BaseLifeCycleFragment)) {
            return;
        }

        BaseLifeCycleFragment baseFragment = (BaseLifeCycleFragment) currentFragment;
        String pageName = baseFragment.getPageName();
        String pageTitle = baseFragment.getPageSource();

        if (binding.layoutNewbieFloat.getId() == layoutId) {
            WelfareStatHelper.trackFloat(pageName, pageTitle, "悬浮按钮-新人福利", s);
        } else if (binding.layoutActivityFloat.getId() == layoutId) {
            WelfareStatHelper.trackFloat(pageName, pageTitle, "悬浮按钮-活动", s);
        } else if (binding.layoutBannerFloat.getId() == layoutId) {
            WelfareStatHelper.trackFloat(pageName, pageTitle, "悬浮按钮-banner", s);
        } else if (binding.layoutVideoFloat.getId() == layoutId) {
            WelfareStatHelper.trackFloat(pageName, pageTitle, "悬浮按钮-video", s);
        }
    }
}
