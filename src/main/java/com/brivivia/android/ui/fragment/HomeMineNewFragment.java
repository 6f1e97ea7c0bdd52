package com.brivivia.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.PersonalMouleInfo;
import com.brivivia.android.data.bean.MineConfigResp;
import com.brivivia.android.databinding.AppFragmentPersonalCenterNewBinding;
import com.brivivia.android.ui.activity.DebugActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.UserInfoActivity;
import com.brivivia.android.ui.adapter.PesonalModuleListAdapter;
import com.brivivia.android.ui.widget.stickynavlayout.CanListenScrollNestedScrollView;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MedalInfo;

import app.action.AppNavigator;
import app.action.AppPreferences;
import app.action.ChannelChecker;
import app.action.CountdownManager;
import app.action.RedDotManager;
import app.ui.DensityUtils;
import app.autodownload.ImageLoader;
import app.AppContextProvider;
import app.device.ActivityUtils;
import app.device.DensityUtil;
import dialog.ConfirmDialog;
import log.AppLogger;
import lifecycle.ActivityManager;
import app.presenter.HomeMinePresenter;
import analytics.AnalyticsTracker;
import stats.EventTracker;
import util.ToastUtils;
import account.UserSession;
import stat.WelfareStatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人中心 - fragment
 */
public class HomeMineNewFragment extends BaseMvpFragment<HomeMinePresenter> implements HomeMinePresenter.MineView, View.OnClickListener, RedDotManager.RedDotListener {

    public AppFragmentPersonalCenterNewBinding binding;
    public float scrollAlpha = 0;
    public int statusBarHeight;

    // 触发调试的点击计数
    public int tapCount;
    public long lastTapTime;

    /**
     * VIP模块父布局
     */
    public LinearLayout vipModuleLayout = null;
    public String welfareCoinDesc;

    public static HomeMineNewFragment newInstance() {
        return new HomeMineNewFragment();
    }

    @Override
    public HomeMinePresenter createPresenter() {
        return new HomeMinePresenter(this);
    }

    @Override
    public View createContentView() {
        binding = AppFragmentPersonalCenterNewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alpha_button_login:
                if (isRapidClick()) return;
                AppNavigator.openLogin();
                break;
            case R.id.layout_vip_tip:
            case R.id.alpha_layout_vip_operate:
                AnalyticsTracker.track("NEW_ACTION_CLICK_HOMEMINE_VIP");

                if (UserSession.isLogin()) {
                    AppNavigator.openVip();
                } else {
                    if (isRapidClick()) return;
                    ToastUtils.show("请先登录");
                    AppNavigator.openLogin();
                }
                break;
            case R.id.iv_head:
            case R.id.tv_edit:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));
                } else {
                    if (isRapidClick()) return;
                    AppNavigator.openLogin();
                }
                break;
            case R.id.ll_charge:
                if (UserSession.isLogin()) {
                    AppNavigator.openCharge();
                    EventTracker.onEvent("ACTION_CLICK_CHARGE");
                } else {
                    if (isRapidClick()) return;
                    showToast("请先登录");
                    AppNavigator.openLogin();
                }
                break;
            case R.id.ll_ticket:
                if (UserSession.isLogin()) {
                    AppNavigator.openChargeTicket();
                    EventTracker.onEvent("ACTION_CLICK_CHARGE");
                } else {
                    if (isRapidClick()) return;
                    showToast("请先登录");
                    AppNavigator.openLogin();
                }
                break;
            case R.id.ll_welfare_coin:
                // The dialog opens only after a response with the switch on has supplied a
                // non-empty description.
                if (!TextUtils.isEmpty(welfareCoinDesc)) {
                    ConfirmDialog dialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity(), welfareCoinDesc);
                    dialog.setSingleButton(true);
                    dialog.setTitleText("福利币说明");
                    dialog.setConfirmText("知道了");
                    dialog.show();
                }
                break;
            case R.id.ll_integral:
                AppNavigator.openTaskCenter(true);
                break;
            case R.id.iv_msg:
                if (UserSession.isLogin()) {
                    AppNavigator.openMsg();
                } else {
                    if (isRapidClick()) return;
                    showToast("请先登录");
                    AppNavigator.openLogin();
                }
                break;
            case R.id.iv_setting:
                AppNavigator.openSetting();
                break;
            case R.id.layout_my_medal_wall:
                AppNavigator.openMyMedalWall();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRedDotChanged() {
        refreshMessageBadge();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onViewCreated, so a destroyed view is not refreshed.
        RedDotManager.getInstance().removeListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTitle("我的");

        // The ticket entry is shown only on the btgo channel.
        if (ChannelChecker.isBtgo()) {
            binding.ticketLayout.setVisibility(View.VISIBLE);
        } else {
            binding.ticketLayout.setVisibility(View.GONE);
        }

        refreshUserInfo();

        presenter.loadMineData();
        // The listener is removed again in onDestroyView. The badge is drawn once right away,
        // because no change event may arrive.
        RedDotManager.getInstance().addListener(this);
        refreshMessageBadge();

        statusBarHeight = ActivityUtils.getStatusBarHeight(getActivity());
        binding.statusView.getLayoutParams().height = statusBarHeight;
        // The title bar covers the status bar plus a 48 dp toolbar. With a 72 px status bar at
        // density 3, that is 72 + 144 = 216 px.
        int toolBarHeight = DensityUtil.dp2px(48f);
        binding.titleBarLayout.getLayoutParams().height = toolBarHeight + statusBarHeight;

        binding.medalRecycler.setHasFixedSize(false);
        // With nested scrolling off, these lists scroll with the outer scroll view, and its
        // listener keeps seeing the full offset.
        binding.medalRecycler.setNestedScrollingEnabled(false);


        // 功能列表
        m2Adapter = new PesonalModuleListAdapter(getPageName());
        binding.module2Recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.module2Recycler.setAdapter(m2Adapter);
        binding.module2Recycler.setHasFixedSize(false);
        binding.module2Recycler.setNestedScrollingEnabled(false);

        m3Adapter = new PesonalModuleListAdapter(getPageName());
        binding.module3Recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.module3Recycler.setAdapter(m3Adapter);
        binding.module3Recycler.setHasFixedSize(false);
        binding.module3Recycler.setNestedScrollingEnabled(false);

        m4Adapter = new PesonalModuleListAdapter(getPageName());
        binding.module4Recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.module4Recycler.setAdapter(m4Adapter);
        binding.module4Recycler.setHasFixedSize(false);
        binding.module4Recycler.setNestedScrollingEnabled(false);


        // 监听滚动偏移， 实现标题栏渐变
        binding.scrollView.setOnScrollChangeListener(new CanListenScrollNestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The offset is kept in a field so updateTitleAlpha can reapply it when the tab
                // becomes visible again. The status bar style belongs to the whole activity and
                // may have been changed by another tab.
                HomeMineNewFragment.this.scrollY = scrollY;
                updateTitleAlpha();
            }
        });


        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light,
                android.R.color.holo_purple);
        binding.refreshLayout.setOnRefreshListener(this::refreshData);



        // 设置调试入口
        binding.settingImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Opens the debug screen on the second long press within 4000 ms of the first. For
                // example, a press at t=0 sets the count to 1, and a press at t=3000 makes it 2
                // and opens the screen. A press after more than 4000 ms starts over at 1.
                long now = System.currentTimeMillis();
                if (now - lastTapTime > 4000) {
                    lastTapTime = now;
                    tapCount = 1;
                } else {
                    tapCount++;
                    if (tapCount >= 2) {
                        Intent intent = new Intent(ActivityManager.getInstance().getCurrentActivity(), DebugActivity.class);
                        startActivity(intent);
                        // Zeroing the time makes the next long press count as a new first press,
                        // because now − 0 is always above 4000.
                        lastTapTime = 0;
                    }
                }
                return true;
            }
        });
    }

    public long lastClickCheckTime = -1;

    public final boolean isRapidClick() {
        {
            // The first call always passes because the start value is −1. A blocked call does not
            // move the timestamp, so the 1500 ms window runs from the last accepted click. With an
            // accepted click at t=0, a click at 1000 is blocked and one at 1600 passes. One
            // timestamp is shared by every login-gated button.
            if (lastClickCheckTime > 0 && System.currentTimeMillis() - lastClickCheckTime <= 1500) {
                return true;
            }
            lastClickCheckTime = System.currentTimeMillis();

            return false;
        }
    }

    private void refreshData() {
        presenter.loadMineData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Restores this tab's title fade and status bar style when the user switches back to
            // it.
            updateTitleAlpha();
            EventTracker.onEvent("OPEN_TAB_MINE");
        }
    }

    public void scrollToTop() {
        binding.scrollView.scrollTo(0, 0);
    }

    public final void setStatusBarDark(boolean isDark) {
        if (getActivity() == null) return;
        if (isDark) {
            // 白色背景，黑色文字
            ActivityUtils.setStatusBarColor(R.color.ppx_view_white, getActivity());
            // setSystemUiVisibility replaces all UI flags with this single one rather than adding
            // to them.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 黑色背景，白色文字
            ActivityUtils.setStatusBarColor(R.color.ppx_view_black, getActivity());
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public int scrollY;

    public final void updateTitleAlpha() {
        if (binding == null) return;

        // Full fade is reached after 60 dp of scrolling. At density 3 that is 180 px, so scrollY
        // 90 gives 0.5. The value is capped at 1 but not floored.
        int maxOffset = DensityUtils.dp2px(60);
        scrollAlpha = scrollY * 1.0F / maxOffset;
        if (scrollAlpha > 1) {
            scrollAlpha = 1;
        }
        if (binding.titleDividerView != null) {
            // The divider appears only when the title bar is fully opaque.
            binding.titleDividerView.setVisibility(scrollAlpha == 1 ? View.VISIBLE : View.GONE);
        }

        binding.mineTitleText.setAlpha(scrollAlpha);

        binding.bgView.setAlpha(scrollAlpha);

        // The icons dim from 1 to 0.25 as alpha goes from 0 to 0.5, then brighten back to 1 at
        // alpha 1. Both formulas give 0.25 at 0.5, so there is no jump.
        if (scrollAlpha < 0.5) {
            binding.msgImage.setAlpha((float) (1 - scrollAlpha * 1.5));
            binding.settingImage.setAlpha((float) (1 - scrollAlpha * 1.5));
        } else {
            binding.msgImage.setAlpha((float) ((scrollAlpha - 0.5) * 1.5 + 0.25));
            binding.settingImage.setAlpha((float) ((scrollAlpha - 0.5) * 1.5 + 0.25));
        }

        // The switch point matches the 0.5 split above: once the white title background is half
        // visible, dark status bar text is used.
        setStatusBarDark(scrollAlpha >= 0.5f);
    }

    /**
     * 刷新消息角标
     */
    public final void refreshMessageBadge() {
        // Red dot type 4 drives the message icon. A positive count shows a number; otherwise a
        // plain dot is shown if that type is flagged visible.
        int count = RedDotManager.getInstance().getRedDotCount(4);

        if (count > 0) {
            restartShakeTimer();
            binding.msgNumText.setVisibility(View.VISIBLE);
            binding.msgRedPointView.setVisibility(View.GONE);
            String countStr = String.valueOf(count);
            // Counts above 99 are shown as "99+", so 100 and 5000 look the same.
            if (count > 99) countStr = "99+";
            binding.msgNumText.setText(countStr);
        } else if (RedDotManager.getInstance().isRedDotVisible(4)) {
            binding.msgNumText.setVisibility(View.GONE);
            binding.msgRedPointView.setVisibility(View.VISIBLE);
            restartShakeTimer();
        } else {
            binding.msgNumText.setVisibility(View.GONE);
            binding.msgRedPointView.setVisibility(View.GONE);
        }
    }

    public final void refreshUserInfo() {
        if (UserSession.isLogin()) {
            ImageLoader.loadAvatar(binding.headImage);
            ImageLoader.showNickname(binding.nicknameView, AppContextProvider.getContext().getResources().getColor(R.color.ppx_text_title));
            binding.accountText.setText("账号：" + UserSession.getUserName());
            binding.loginButton.setVisibility(View.GONE);
            binding.editText.setVisibility(View.VISIBLE);
            binding.userInfoLayout.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.showDefaultAvatar(binding.headImage);
            // Logged-out users never see message badges; refreshMessageBadge can show them again.
            binding.msgNumText.setVisibility(View.GONE);
            binding.msgRedPointView.setVisibility(View.GONE);
            binding.loginButton.setVisibility(View.VISIBLE);
            binding.editText.setVisibility(View.GONE);
            binding.userInfoLayout.setVisibility(View.GONE);
        }
        int vipLevel = UserSession.getVipLevel();
        // Label by VIP level: not logged in or level 0 gives "开通", 1–3 gives "升级", above 3 gives
        // "进入".
        String vipOperateStr = "开通";
        if (UserSession.isLogin()) {
            if (vipLevel > 3) {
                vipOperateStr = "进入";
            } else if (vipLevel > 0) {
                vipOperateStr = "升级";
            }
        }
        binding.vipOperateText.setText(vipOperateStr);
        binding.goCoinCountLabel.setText(DensityUtil.toDisplayText(getString(R.string.ppx_go_coin)));

        refreshAssetCounts();

        if (UserSession.isLogin()) {
            // While logged in, the settings dot stays until the game preference screen has been
            // opened once.
            boolean isShow = AppPreferences.getInstance().isHasOpenedGamePreferenceActivity();
            binding.settingRedPointView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        } else {
            binding.settingRedPointView.setVisibility(View.GONE);
        }
    }

    public final void refreshAssetCounts() {
        if (UserSession.isLogin()) {
            // Logged-out users see "0" for every asset instead of session values.
            binding.ticketCountText.setText(UserSession.getTicketCount());
            binding.goCoinCountText.setText(UserSession.getGoCoinCount());
            binding.pointCountText.setText(UserSession.getPointCount());
            binding.welfareCoinCountText.setText(UserSession.getWelfareCoinCount());
        } else {
            binding.ticketCountText.setText("0");
            binding.goCoinCountText.setText("0");
            binding.pointCountText.setText("0");
            binding.welfareCoinCountText.setText("0");
        }
    }

    @Override
    public void onUserStateChanged() {
        // Callbacks may arrive after the fragment has left its activity. Touching views then is
        // skipped.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        refreshUserInfo();
    }


    public Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            // The shake repeats every 3000 ms only while a count or a dot is showing. Once both
            // are hidden, the runnable stops rescheduling itself.
            if (binding.msgNumText.getVisibility() == View.VISIBLE
                    || binding.msgRedPointView.getVisibility() == View.VISIBLE) {
                if (ActivityUtils.isNotNull(getContext()) && ActivityUtils.isNotNull(this)) {
                    try {
                        if (getContext() != null) {
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.app_shake);
                            binding.msgImage.startAnimation(animation);
                            restartShakeTimer();
                        } else {
                            AppLogger.debug("btgo", "Animation报错,getContext为空");
                        }
                    } catch (Exception e) {
                        AppLogger.debug("btgo", "Animation报错,error=" + e.getMessage());
                    }
                }
            }
        }
    };

    public final void restartShakeTimer() {
        // Removing the pending callback first keeps at most one shake queued, however often the
        // badge is refreshed.
        binding.msgImage.removeCallbacks(shakeRunnable);
        binding.msgImage.postDelayed(shakeRunnable, 3000);
    }

    /**
     * 数据加载完成
     */
    @Override
    public void onMineDataLoaded(MineConfigResp resp) {
        // The same guard as onUserStateChanged, since data can return after the page is gone.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }

        binding.refreshLayout.setRefreshing(false);

        // 倒计时
        AppLogger.debug(CountdownManager.TAG, "onGotMineDataFinish倒计时参数：" + resp.getCountdownTime());
        // The old timer is stopped before the new end time is set. Without this, a response with
        // no countdown (0 or less) would leave the previous one running.
        CountdownManager.getInstance().stopTimer();
        CountdownManager.getInstance().setEndTime(resp.getCountdownTime());
        if (resp.getCountdownTime() > 0) {
            CountdownManager.getInstance().startTimer();
        }

        // The newbie float is refreshed only when the host is MainActivity and a user is logged
        // in.
        if (UserSession.isLogin() && getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateNewbieFloat();
        }

        // 福利币
        if (resp.getWelfareCoinSwitch() == 1) {
            // When the switch is not 1, neither the layout's visibility nor the stored description
            // is changed here.
            binding.welfareCoinLayout.setVisibility(View.VISIBLE);
            binding.welfareCoinLayout.setOnClickListener(this);
            welfareCoinDesc = resp.getWelfareCoinDesc();
        }

        // VIP提示
        binding.vipTipText.setText(Html.fromHtml("" + resp.getVipTip()));

        // 勋章
        if (UserSession.isLogin()) {
            // Medals are refreshed only when logged in. Otherwise the list keeps whatever it last
            // showed.
            List<MedalInfo> medalList = UserSession.getUserInfo().getMedalList();
            binding.medalRecycler.setDatas(medalList);
        }

        // 功能模块
        bindModules(resp.getModuleList());

        // Each adapter is cleared before the null check, so a missing list both hides its section
        // and leaves the adapter empty.
        m2Adapter.clearData();
        if (resp.getModule2List() != null) {
            binding.module2Layout.setVisibility(View.VISIBLE);
            m2Adapter.addData(resp.getModule2List());
            m2Adapter.notifyDataSetChanged();
        } else {
            binding.module2Layout.setVisibility(View.GONE);
        }

        m3Adapter.clearData();
        if (resp.getModule3List() != null) {
            binding.module3Layout.setVisibility(View.VISIBLE);
            m3Adapter.addData(resp.getModule3List());
            m3Adapter.notifyDataSetChanged();
        } else {
            binding.module3Layout.setVisibility(View.GONE);
        }

        m4Adapter.clearData();
        if (resp.getModule4List() != null) {
            binding.module4Layout.setVisibility(View.VISIBLE);
            m4Adapter.addData(resp.getModule4List());
            m4Adapter.notifyDataSetChanged();
        } else {
            binding.module4Layout.setVisibility(View.GONE);
        }

        String address = UserSession.getIpAddress();
        // The IP address row is shown only when the session has a non-empty address.
        if (!TextUtils.isEmpty(address)) {
            binding.ipaddressLayout.getRoot().setVisibility(View.VISIBLE);
            binding.ipaddressLayout.addressText.setText(address);
        } else {
            binding.ipaddressLayout.getRoot().setVisibility(View.GONE);

        }
    }

    // -------------------- 功能模块 -----------------------

    public PesonalModuleListAdapter m2Adapter;
    public PesonalModuleListAdapter m3Adapter;
    public PesonalModuleListAdapter m4Adapter;

    /**
     * Splits modules into a big row (style 1, up to 3 slots) and a small row (any other style, up
     * to 4 slots). An empty or null list hides module 1 entirely.
     */
    public final void bindModules(List<PersonalMouleInfo> modules) {
        // 模块1
        if (modules == null || modules.size() == 0) {
            binding.module1Layout.setVisibility(View.GONE);
        } else {
            binding.module1Layout.setVisibility(View.VISIBLE);

            List<PersonalMouleInfo> list1 = new ArrayList<>();
            List<PersonalMouleInfo> list2 = new ArrayList<>();
            for (PersonalMouleInfo info : modules) {
                if (info.getStyle() == 1) {
                    list1.add(info);
                } else {
                    list2.add(info);
                }
            }

            // 样式为1的模块，最多3个
            if (list1.size() == 0) {
                binding.m1BigLayout.setVisibility(View.GONE);
            } else {
                binding.m1BigLayout.setVisibility(View.VISIBLE);

                LinearLayout[] layouts = new LinearLayout[]{binding.m1P1Layout, binding.m1P2Layout, binding.m1P3Layout};
                ImageView[] images = new ImageView[]{binding.m1P1Image, binding.m1P2Image, binding.m1P3Image};
                TextView[] texts = new TextView[]{binding.m1P1Text, binding.m1P2Text, binding.m1P3Text};
                // Every slot is hidden first, so slots filled by an earlier, longer list do not
                // stay visible.
                for (LinearLayout l : layouts) {
                    l.setVisibility(View.GONE);
                }

                for (int i = 0; i < list1.size(); i++) {
                    final PersonalMouleInfo info = list1.get(i);
                    // A null entry stops filling, and the slots after it stay hidden.
                    if (info == null) {
                        break;
                    }
                    // Entries after the third are dropped, because only three slot views exist.
                    if (i > 2) {
                        break;
                    }
                    layouts[i].setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(images[i].getContext())
                            .load(info.getIcon()).into(images[i]);
                    // The big row shows the description, while the small row shows the title.
                    // Analytics and reports use the title in both rows.
                    texts[i].setText(info.getDesc());
                    final JumpInfo jumpInfo = info.getJumpInfo();
                    if (jumpInfo != null) {
                        // Source info is set on the same JumpInfo object that the click handler
                        // reads back through getJumpInfo, so the jump carries it.
                        jumpInfo.setSource(getPageSource());
                    }
                    layouts[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("title", info.getTitle());
                            AnalyticsTracker.track("NEW_ACTION_CLICK_HOMEMINE_MODULE", map);
                            AppNavigator.handleJump(info.getJumpInfo());
                            WelfareStatHelper.reportClick(HomeMineNewFragment.this.getPageId(), HomeMineNewFragment.this.getPageName(), info.getTitle());
                        }
                    });
                }
            }

            // 其余模块，最多4个
            if (list2.size() == 0) {
                binding.m1SmallLayout.setVisibility(View.GONE);
                binding.m1LineView.setVisibility(View.GONE);
            } else {
                binding.m1SmallLayout.setVisibility(View.VISIBLE);
                // The divider stays hidden whether or not the small row has entries.
                binding.m1LineView.setVisibility(View.GONE);

                LinearLayout[] layouts = new LinearLayout[]{binding.m1Q1Layout, binding.m1Q2Layout, binding.m1Q3Layout, binding.m1Q4Layout};
                ImageView[] images = new ImageView[]{binding.m1Q1Image, binding.m1Q2Image, binding.m1Q3Image, binding.m1Q4Image};
                TextView[] texts = new TextView[]{binding.m1Q1Text, binding.m1Q2Text, binding.m1Q3Text, binding.m1Q4Text};
                for (LinearLayout l : layouts) {
                    l.setVisibility(View.GONE);
                }

                for (int i = 0; i < list2.size(); i++) {
                    final PersonalMouleInfo info = list2.get(i);
                    if (info == null) {
                        break;
                    }
                    // Entries after the fourth are dropped, because only four slot views exist.
                    if (i > 3) {
                        break;
                    }
                    layouts[i].setVisibility(View.VISIBLE);
                    // Remembers the slot whose jump type is 7. It is not cleared when no such slot
                    // exists in a later response.
                    if (info.getJumpInfo() != null && info.getJumpInfo().getType() == 7) {
                        vipModuleLayout = layouts[i];
                    }
                    com.bumptech.glide.Glide.with(images[i].getContext())
                            .load(info.getIcon()).into(images[i]);
                    texts[i].setText(info.getTitle());
                    final JumpInfo jumpInfo = info.getJumpInfo();
                    if (jumpInfo != null) {
                        jumpInfo.setSource(getPageSource());
                    }
                    layouts[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("title", info.getTitle());
                            AnalyticsTracker.track("NEW_ACTION_CLICK_HOMEMINE_MODULE", map);
                            AppNavigator.handleJump(info.getJumpInfo());
                            WelfareStatHelper.reportClick(HomeMineNewFragment.this.getPageId(), HomeMineNewFragment.this.getPageName(), info.getTitle());
                        }
                    });
                }
            }
        }
    }
}
