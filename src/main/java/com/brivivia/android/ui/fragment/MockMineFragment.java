/*
 * Drives the user's personal page: a scrolling screen with pull-to-refresh, a title bar that fades
 * in as the page scrolls, and entries that open other screens. onViewCreated fills the account
 * area from UserSession, asks the presenter for the page config, sizes the status-bar spacer and
 * the title bar, and hooks up the scroll and refresh listeners. The scroll position is kept in
 * scrollY. updateTitleAlpha turns it into alpha, which fades the title, swaps the settings icon
 * and switches the status-bar style. The presenter calls back onLoginStateChanged to redraw the
 * account area and onConfigLoaded to stop the refresh spinner.
 */
package com.brivivia.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.data.bean.MineConfigResp;
import com.brivivia.android.databinding.AppFragmentMockMineBinding;
import com.brivivia.android.ui.activity.UserInfoActivity;
import com.brivivia.android.ui.widget.stickynavlayout.CanListenScrollNestedScrollView;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.bumptech.glide.Glide;

import util.ToastUtils;

import account.UserSession;

import app.action.AppNavigator;

import app.ui.DensityUtils;

import app.device.ActivityUtils;

import app.device.DensityUtil;

import presenter.MockMinePresenter;

public class MockMineFragment extends BaseMvpFragment<MockMinePresenter> implements MockMinePresenter.MockMineView, View.OnClickListener {

    /**
     * Created in createContentView and null until then, which setUserVisibleHint checks before it
     * touches any view.
     */
    public AppFragmentMockMineBinding binding;
    /**
     * Last vertical scroll offset in pixels reported by the scroll view; it starts at 0, so the
     * title begins fully transparent.
     */
    public int scrollY;
    /**
     * Title opacity derived from scrollY and clamped to at most 1.
     */
    public float alpha;

    public static MockMineFragment newInstance() {
        return new MockMineFragment();
    }

    @Override
    public MockMinePresenter createPresenter() {
        return new MockMinePresenter(this);
    }

    @Override
    public View createContentView() {
        binding = AppFragmentMockMineBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @OnClick({R.id.alpha_button_login, R.id.iv_setting, R.id.iv_head, R.id.iv_edit, R.id.layout_gift, R.id.layout_jinbi, R.id.layout_voucher, R.id.layout_user_agreement, R.id.layout_user_feedback})
    @Override
    public void onClick(View v) {
        // Entries that need an account check UserSession first and send a logged-out user to the
        // login screen instead.
        switch (v.getId()) {
            case R.id.alpha_button_login://快速登录
                AppNavigator.openLogin();
                break;
            case R.id.iv_setting://设置
                AppNavigator.openSetting();
                break;
            case R.id.iv_head:
            case R.id.iv_edit:
                // The head and edit icons share this path: a logged-out user gets the login screen
                // and the profile screen is not opened.
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    return;
                }
                startActivity(new Intent(getContext(), UserInfoActivity.class));

                break;
            case R.id.layout_gift://我的礼包
                AppNavigator.openMyGiftList();
                break;
            case R.id.layout_jinbi://充值金币
                // Unlike the other guarded entries, this one also shows a toast before opening
                // login.
                if (!UserSession.isLogin()) {
                    ToastUtils.show("请先登录");
                    AppNavigator.openLogin();
                    break;
                }
                AppNavigator.openCharge();
                break;
            case R.id.layout_voucher://代金券
                AppNavigator.openAppCoupon(getPageSource());
                break;
            case R.id.layout_user_agreement://协议条件
                AppNavigator.openGameWebUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());
                break;
            case R.id.layout_user_feedback://意见反馈
                if (!UserSession.isLogin()) {
                    AppNavigator.openLogin();
                    return;
                }
                AppNavigator.openServiceIssueList(7, "盒子问题");
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The account area is drawn from the local session at once, while the config request runs
        // on its own.
        refreshUserInfo();
        presenter.loadMineConfig();

        // The spacer takes the exact status bar height and the title bar gets that height plus
        // 48dp, so the title sits below the status bar.
        statusBarHeight = ActivityUtils.getStatusBarHeight(getActivity());

        binding.viewStatusBar.getLayoutParams().height = statusBarHeight;

        binding.layoutTitleBar.getLayoutParams().height = statusBarHeight + DensityUtil.dp2px(48.0f);

        // Each scroll event stores the new offset and recomputes the title fade.
        binding.scrollView.setOnScrollChangeListener((CanListenScrollNestedScrollView.OnScrollChangeListener) this::onScrollChanged);

        // 设置下拉刷新动作
        binding.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_purple);
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefreshAction);
        // Fade and status-bar style change the activity's window, so they are applied only while
        // the page is visible; setUserVisibleHint applies them when it becomes visible later.
        if (getUserVisibleHint()) {
            updateTitleAlpha();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Guards against the hint arriving before createContentView has run, while binding is
        // still null.
        if (isVisibleToUser && binding != null) {
            updateTitleAlpha();
        }
    }

    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY,
                                 int oldScrollX, int oldScrollY) {
        this.scrollY = scrollY;
        updateTitleAlpha();
    }

    public int statusBarHeight;

    /**
     * Pull-to-refresh only reloads the page config; onConfigLoaded stops the spinner when the
     * response arrives.
     */
    private void onRefreshAction() {
        presenter.loadMineConfig();
    }

    /**
     * true gives a white status bar with dark icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. false
     * gives a black bar and replaces the flags with SYSTEM_UI_FLAG_IMMERSIVE, which clears the
     * light-status-bar flag.
     */
    public final void setStatusBarDark(boolean isOpen) {
        if (isOpen) {
            ActivityUtils.setStatusBarColor(R.color.ppx_view_white, getActivity());
            View rootView = getActivity().getWindow().getDecorView();
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ActivityUtils.setStatusBarColor(R.color.ppx_view_black, getActivity());
            View rootView = getActivity().getWindow().getDecorView();
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Opacity grows linearly over the first 60dp of scroll and then holds at 1. If maxOffset is
     * 180px, scrollY 45 gives alpha 0.25, and the settings icon keeps its light drawable at
     * opacity 1 - 0.25*1.5 = 0.625. scrollY 90 gives alpha 0.5, which turns the status bar dark
     * and sets icon opacity to 0.25. scrollY 180 or more gives alpha 1, which shows the title line
     * and sets icon opacity to 1.
     */
    public final void updateTitleAlpha() {
        int maxOffset = DensityUtils.dp2px(60.0f);
        alpha = scrollY * 1.0f / maxOffset;
        if (alpha > 1) {
            alpha = 1f;
        }
        if (binding.viewTitleLine != null) {
            binding.viewTitleLine.setVisibility(alpha == 1 ? View.VISIBLE : View.GONE);
        }
        binding.viewTitleBg.setAlpha(alpha);
        binding.tvTitle.setAlpha(alpha);
        binding.ivSetting.setImageResource(alpha > 0.5 ? R.drawable.app_ic_mine_setting_black : R.drawable.app_ic_mine_setting);
        // Icon opacity falls from 1 toward 0.25 as alpha nears 0.5 and climbs back to 1 at alpha
        // 1, so the icon is dimmest around the point where its drawable swaps.
        if (alpha < 0.5) {
            binding.ivSetting.setAlpha((float) (1 - alpha * 1.5));
        } else {
            binding.ivSetting.setAlpha((float) ((alpha - 0.5) * 1.5 + 0.25));
        }
        setStatusBarDark(alpha >= 0.5);
    }

    /**
     * When logged in, it loads the avatar centre-cropped, using the default head as both
     * placeholder and error image, fills the nickname and account text and hides the login button.
     * When logged out, it shows the default head and the login button and hides the user info
     * block, leaving the nickname and account text as they were.
     */
    public final void refreshUserInfo() {
        if (UserSession.isLogin()) {
            //加载会头像
            Glide.with(this)
                    .asBitmap()
                    .load(UserSession.getAvatarUrl())
                    .placeholder(R.drawable.app_ic_head_default)
                    .error(R.drawable.app_ic_head_default)
                    .centerCrop()
                    .into(binding.ivHead);
            binding.tvNickname.setText(UserSession.getNickName());
            binding.tvAccount.setText("账号：" + UserSession.getUserName());
            binding.alphaButtonLogin.setVisibility(View.GONE);
            binding.layoutUserInfo.setVisibility(View.VISIBLE);
        } else {
            binding.ivHead.setImageResource(R.drawable.app_ic_head_default);
            binding.alphaButtonLogin.setVisibility(View.VISIBLE);
            binding.layoutUserInfo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoginStateChanged() {
        // Skips the redraw once the host activity is gone or finishing, or the fragment is
        // detached.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        refreshUserInfo();
    }

    @Override
    public void onConfigLoaded(MineConfigResp resp) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // The response is not read here; its arrival only stops the pull-to-refresh spinner.
        binding.swipeRefreshLayout.setRefreshing(false);
    }
}
