/*
 * Hosts a two-page screen, a game hub home page and a mine page, with the bottom bar and ViewPager
 * kept in step through switchTab. While it is alive, the static sBlocked flag is raised; the
 * detail page's WebView client checks it to stop forwarding links. When the user info updates, it
 * fetches app config in the background. If the block state and block type are both 0, it records
 * the package as passed, opens the main tab screen and finishes itself. Otherwise it records the
 * package as not passed.
 */
package com.brivivia.android.ui.activity;

import api.AppConfigTask;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppActivityMockBinding;
import com.brivivia.android.ui.fragment.HomeGameHubFragment;
import com.brivivia.android.ui.fragment.MockMineFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;

import core.AppManager;

import java.util.ArrayList;
import java.util.List;

import app.action.AppNavigator;
import app.action.AppPreferences;
import app.action.PhoneLoginHelper;
import app.action.RedDotManager;

import app.ui.DensityUtils;

import task.AsyncLoader;

import log.AppLogger;

import app.presenter.MockPresenter;

import account.UserSession;

import app.device.ActivityUtils;

public class MockActivity extends BaseTitleActivity<MockPresenter> implements MockPresenter.MockView {

    /**
     * Static and shared with other screens: set true in onCreate and false in onDestroy.
     */
    public static boolean sBlocked;
    /**
     * True only when the global config reports downloadBlocked as 1 at creation.
     */
    public static boolean isBlockedDevice;
    public AppActivityMockBinding binding;
    public ArrayList<Fragment> fragments;
    public HomeGameHubFragment homeFragment;
    public MockMineFragment mineFragment;
    /**
     * Time of the last back press that showed the exit prompt, used for the double-press exit.
     */
    public long lastBackPressTime;

    private void onTabSelected(int index) {

        // Tapping another tab switches to it. Tapping the current home tab forwards a reselect,
        // and tapping the current mine tab does nothing.
        if (index != binding.viewPager.getCurrentItem()) {
            switchTab(index, -1);
        } else if (index == 0) {
            if (homeFragment != null) homeFragment.onTabReselected();
        }
    }

    /**
     * Taps and swipes pass -1 as subIndex; only initView picks sub-tab 0. setCurrentItem also
     * fires onPageSelected, which calls back here with the same index.
     */
    public final void switchTab(int index, int subIndex) {
        binding.bottomBar.selectTab(index);
        binding.viewPager.setCurrentItem(index);

        switch (index) {
            case 0:
                if (homeFragment != null) homeFragment.switchSubTab(subIndex);
                // The home page uses a white, non-translucent status bar with dark icons.
                setStatusBarColor2(R.color.ppx_view_white);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                ActivityUtils.setTranslucentStatus(false, this);
                break;
            case 1:
                // The mine page clears red dot 3 and makes the status bar translucent.
                RedDotManager.getInstance().clearRedDot(3);
                ActivityUtils.setTranslucentStatus(true, this);
                break;
        }
    }

    @Override
    public MockPresenter createPresenter() {
        return new MockPresenter(this);
    }

    @Override
    public View createContentView() {
        binding = AppActivityMockBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onUserInfoUpdated() {
        UserInfo userInfo = UserSession.getUserInfo();
        // Users whose identity flag is not 1 are sent to identity collection; the block query then
        // runs either way.
        if (userInfo != null && userInfo.getIsIdentityReg() != 1) {
            AppNavigator.openIdentityCollect();
        }
        queryBlockStatus();
    }

    public final void initView() {

        setBackButtonVisible(false);

        // Restoring first lets initFragments reuse fragments the manager recreated instead of
        // adding duplicates.
        restoreFragments();
        initFragments();
        setupPager();

        bindListeners();

        switchTab(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 0 ms shows the toast, another at 1500 ms
        // exits, but one at 2500 ms only shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        AppManager.getInstance().exitApp(false);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised on every creation and lowered in onDestroy.
        sBlocked = true;
        isBlockedDevice = false;
        OtherConfigInfo configInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (configInfo != null && configInfo.getDownloadBlocked() == 1) {
            AppLogger.debug("MockActivity", "=== 屏蔽下载");
            isBlockedDevice = true;
        }

        initView();
        PhoneLoginHelper.getInstance().initVerifyHelper();
        DensityUtils.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sBlocked = false;
    }

    public final void bindListeners() {
        binding.bottomBar.setOnItemClickListener(this::onTabSelected);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                switchTab(position, -1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public final void initFragments() {

        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Rebuilt in a fixed order, home then mine, so list positions 0 and 1 match the indexes
        // switchTab handles.
        fragments.clear();

        if (homeFragment == null) {
            homeFragment = HomeGameHubFragment.newInstance();
        }
        fragments.add(homeFragment);
        if (mineFragment == null) {
            mineFragment = MockMineFragment.newInstance();
        }
        fragments.add(mineFragment);
    }

    public MainFragmentPagerAdapter pagerAdapter;

    public void queryBlockStatus() {
        AppLogger.debug("MockActivity", "=== 查询 ===");
        // The request runs through AsyncLoader's supplier, and the callback reads the result from
        // SdkGlobalConfig, not from the task.
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<AppConfigTask>() {
            @Override
            public AppConfigTask get() {
                AppConfigTask task = new AppConfigTask();
                return task.request();
            }
        }, new AsyncLoader.AsyncCallback<AppConfigTask>() {
            @Override
            public void onResult(AppConfigTask task) {
                if (!task.isSuccess()) {
                    return;
                }
                OtherConfigInfo configInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
                // Both block state and block type must be 0 to unblock; any other value, or
                // missing config, keeps the block.
                if (configInfo != null && configInfo.getBlockState() == 0 && configInfo.getBlockType() == 0) {
                    AppLogger.debug("MockActivity", "===解除屏蔽");
                    AppPreferences.getInstance().setPassedChannelPackage(true);
                    // Opens the main tab screen and finishes this one so it drops out of the back
                    // stack.
                    AppNavigator.openMainTabOnly(1, null);
                    MockActivity.this.finish();
                } else {
                    AppLogger.debug("MockActivity", "===保持屏蔽");
                    AppPreferences.getInstance().setPassedChannelPackage(false);
                }
            }
        });
    }

    public final void setupPager() {
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages attached, so switching tabs does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(2);
    }

    public final void restoreFragments() {
        try {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            // Only with at least two restored fragments are they reused; otherwise initFragments
            // creates new ones.
            if (fragmentList.size() >= 2) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof HomeGameHubFragment) {
                        homeFragment = (HomeGameHubFragment) fragment;
                    } else if (fragment instanceof MockMineFragment) {
                        mineFragment = (MockMineFragment) fragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setStatusBarColor2(int resId) {
        int color = getResources().getColor(resId);
        getWindow().setStatusBarColor(color);
    }
}
