/*
 * Hosts the sign-in center page: a banner, a title bar that fades in as the page scrolls, a
 * pull-to-refresh layout, and two child fragments, the daily sign panel and the recommended-game
 * list. onCreate sizes the status-bar and title views, connects scrolling to the title alpha and
 * the refresh layout, then adds or reattaches the fragments by tag. Every resume and every pull
 * refresh call refreshFragments, which starts the spinner and asks both fragments to reload.
 * showInfo and onLoadError stop the spinner, and showInfo also stores the rule link used by the
 * rule button.
 */
package com.brivivia.android.ui2.sign;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppActivitySignCenterBinding;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.bumptech.glide.Glide;

import util.ToastUtils;

import model.SignInfo;

import presenter.SignCenterPresenter;

import app.action.AppNavigator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import account.AccountCleaner;

import app.ui.DensityUtils;

import account.UserSession;

import app.device.ActivityUtils;

import app.device.DensityUtil;

public class SignCenterActivity extends BaseTitleActivity<SignCenterPresenter> implements SignCenterPresenter.SignCenterView {
    public AppActivitySignCenterBinding binding;

    /**
     * The title bar background whose alpha updateTitleAlpha changes as the page scrolls.
     */
    public Drawable titleBackground;
    public int statusBarHeight;
    /**
     * These tags let addFragments find fragments the FragmentManager restored after the activity
     * was recreated.
     */
    public final String signInTag = "FRAGMENT_SIGN_IN_TAG";
    public final String recGameTag = "FRAGMENT_TODAY_REC_GAME_TAG";
    public SignRecGameListFragment recGameFragment;
    public DaySignFragment daySignFragment = null;

    public String ruleUrl;

    @Override
    public SignCenterPresenter createPresenter() {
        return new SignCenterPresenter(this);
    }

    @Override
    public View createContentView() {
        binding = AppActivitySignCenterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountCleaner.clean();
        ActivityUtils.setTranslucentStatus(true, this);
        statusBarHeight = ActivityUtils.getStatusBarHeight(this);
        // Both status placeholders take the status bar height, and the title layout is that height
        // plus 49dp, so the title sits below the translucent status bar.
        binding.viewStatus.getLayoutParams().height = statusBarHeight;
        binding.viewHeaderStatus.getLayoutParams().height = statusBarHeight;
        binding.layoutTitle.getLayoutParams().height = statusBarHeight + DensityUtil.dp2px(49);
        titleBar.setBackgroundResource(android.R.color.transparent);
        //初始化导航栏背景
        this.titleBackground = getResources().getDrawable(R.color.ppx_view_white).mutate();
        this.binding.layoutTitle.setBackground(titleBackground);
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(scrollY);
                // Tells the refresh layout whether the scroll view has left the top, that is,
                // whether scrollY is above 0.
                binding.swipeRefreshLayout.setCanChildScrollUp(scrollY > 0);
            }
        });
        setTitleText("每日签到");
        // Applies the unscrolled look before any scroll event arrives.
        updateTitleAlpha(0);
        initView();
        addFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so both fragments reload
        // each time the page comes back.
        refreshFragments();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    @Override
    public void onLoadError() {
        // Stops the spinner only while the activity is alive, to avoid touching views after it is
        // finishing.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public final void addFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A missing fragment is created and added. A fragment restored by the FragmentManager is
        // reattached to the null field instead, so no duplicate is added under the same tag.
        if (fragmentManager.findFragmentByTag(recGameTag) == null) {
            recGameFragment = SignRecGameListFragment.newInstance("推荐游戏", getPageSource());
            transaction.add(R.id.frame_recommend_game, recGameFragment, recGameTag);
        } else if (recGameFragment == null) {
            final Fragment fragment = fragmentManager.findFragmentByTag(recGameTag);
            if (fragment instanceof SignRecGameListFragment) {
                recGameFragment = (SignRecGameListFragment) fragment;
            }
        }
        if (fragmentManager.findFragmentByTag(signInTag) == null) {
            daySignFragment = DaySignFragment.newInstance(false);
            transaction.add(R.id.layout_sign_in, daySignFragment, signInTag);
        } else if (daySignFragment == null) {
            final Fragment fragment = fragmentManager.findFragmentByTag(signInTag);
            if (fragment instanceof DaySignFragment) {
                daySignFragment = (DaySignFragment) fragment;
            }
        }
        // Allows the commit even after the state has been saved; in that case the transaction may
        // be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public final void refreshFragments() {
        // The spinner stays on until showInfo or onLoadError turns it off.
        binding.swipeRefreshLayout.setRefreshing(true);
        if (daySignFragment != null) {
            daySignFragment.refreshData();
        }
        if (recGameFragment != null) {
            recGameFragment.refreshData();
        }
    }

    public final void initView() {
        // The spinner travels from offset 0 to 250 px and ends its pull at 100; the gesture
        // triggers a refresh after a 100 px drag.
        binding.swipeRefreshLayout.setProgressViewEndTarget(false, 100);
        binding.swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_purple);
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, 250);
        binding.swipeRefreshLayout.setDistanceToTriggerSync(100);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFragments();
            }
        });
    }

    /**
     * Maps the scroll offset to a fade ratio against 73dp. For example, a y of half that pixel
     * value gives abs 0.5 and alpha (int)127.5 = 127, and a y beyond 73dp clamps to 1 and 255. At
     * y 0 the title is hidden, the back button is tinted white, and the text is reset to white
     * (-1) with full alpha.
     */
    public final void updateTitleAlpha(float y) {
        if (y == 0) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
        }
        float max = DensityUtils.dp2px(73.0f);
        float abs = Math.min(1.0f, y / max);
        int alpha = (int) Math.min(255.0f, abs * 255);
        Drawable background = binding.layoutTitle.getBackground();
        if (background != null) {
            background.setAlpha(alpha);
        }

        // Offsets below 1 count as the top, where the back arrow is tinted white; otherwise the
        // tint is removed.
        if (y < 1) {
            ImageViewCompat.setImageTintList(mBackButton, ColorStateList.valueOf(getResources().getColor(R.color.ppx_view_white)));
        } else {
            ImageViewCompat.setImageTintList(mBackButton, null);
        }

        titleTextView.setAlpha(abs);

        if (abs == 0) {
            titleTextView.setTextColor(-1);
            titleTextView.setAlpha(1f);
        } else {
            titleTextView.setTextColor(getResources().getColor(R.color.ppx_text_title));
        }
    }

    @OnClick({R.id.layout_record, R.id.layout_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            //查看签到记录
            case R.id.layout_record:
                // Viewing the sign record requires login. Without it the user gets a toast and the
                // login screen.
                if (!UserSession.isLogin()) {
                    ToastUtils.show("请先登录");
                    AppNavigator.openLogin();
                    return;
                }
                AppNavigator.openSignRecord();
                break;
            //签到规则
            case R.id.layout_rule:
                // The rule button does nothing until showInfo has stored a non-empty rule link.
                if (TextUtils.isEmpty(ruleUrl))
                    return;
                AppNavigator.openSignRule(ruleUrl);
                break;

        }
    }


    @Override
    public void showInfo(SignInfo signInfo) {
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        // Uses getRuleLink, not DaySignFragment's static rule URL.
        this.ruleUrl = signInfo.getRuleLink();
        if (!TextUtils.isEmpty(signInfo.getBannerUrl())) {
            // The banner is loaded only for a non-empty URL. DiskCacheStrategy.DATA caches the
            // downloaded source data on disk.
            Glide.with(this).load(signInfo.getBannerUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).into(binding.ivBanner);
        }
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Called by SignRecGameListFragment to show or hide the recommendation section.
     */
    public void setRecGameVisible(boolean visible) {
        binding.layoutRecommendGame.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
