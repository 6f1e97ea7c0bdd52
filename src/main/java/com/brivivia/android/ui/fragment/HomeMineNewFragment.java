/*
 * Builds the personal-center tab. It inflates a view binding, lays out the header, asset counters,
 * message badge and module sections, then asks the presenter for page configuration and fills the
 * page in onMineDataLoaded. Taps routed through onClick either navigate or, when no user is logged
 * in, send the user to login, with isRapidClick allowing one login launch per 1.5 seconds. Scroll
 * offsets are stored in scrollY, and updateTitleAlpha turns them into title-bar fades and a
 * status-bar style. The red-dot listener, registered in onViewCreated and removed in
 * onDestroyView, drives refreshMessageBadge, which in turn schedules the repeating message-icon
 * shake.
 */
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
import app.device.ImageLoader;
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

    /**
     * Assigned in createContentView; other methods reach every widget through it, and only
     * updateTitleAlpha checks it for null before use.
     */
    public AppFragmentPersonalCenterNewBinding binding;
    /**
     * Fade fraction last computed by updateTitleAlpha from scrollY, clamped so it never exceeds 1.
     */
    public float scrollAlpha = 0;
    /**
     * Measured once in onViewCreated and added to the title bar height so the bar extends under
     * the status bar.
     */
    public int statusBarHeight;

    // 触发调试的点击计数
    public int tapCount;
    /**
     * Start of the current 4-second window for the debug long-press sequence; set back to 0 after
     * DebugActivity opens so the next press starts a fresh window.
     */
    public long lastTapTime;

    /**
     * VIP模块父布局
     */
    public LinearLayout vipModuleLayout = null;
    /**
     * Set by onMineDataLoaded only when the welfare-coin switch is 1; the ll_welfare_coin tap
     * shows its dialog only when this text is non-empty.
     */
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
        // The root of this binding becomes the fragment's content view, so the binding fields
        // refer to the views actually on screen.
        binding = AppFragmentPersonalCenterNewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * These ids are the ones HomeMineNewFragment_ViewBinding looks up and forwards here, so adding
     * an id requires matching entries in both places.
     */
    @OnClick({R.id.alpha_button_login, R.id.iv_head, R.id.tv_edit, R.id.ll_charge, R.id.ll_ticket, R.id.ll_welfare_coin, R.id.ll_integral, R.id.iv_msg, R.id.iv_setting, R.id.layout_vip_tip, R.id.alpha_layout_vip_operate, R.id.layout_my_medal_wall})
    @Override
    public void onClick(View view) {
        // For logged-out taps on gated entries, isRapidClick returns early on a second tap within
        // 1.5 s, so neither the toast nor a second login screen appears.
        switch (view.getId()) {
            case R.id.alpha_button_login:
                if (isRapidClick()) return;
                AppNavigator.openLogin();
                break;
            case R.id.layout_vip_tip:
            case R.id.alpha_layout_vip_operate:
                // Tracked before the login check, so taps by logged-out users are counted as well.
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
                    // Reports the same event name as the ll_charge entry.
                    EventTracker.onEvent("ACTION_CLICK_CHARGE");
                } else {
                    if (isRapidClick()) return;
                    showToast("请先登录");
                    AppNavigator.openLogin();
                }
                break;
            case R.id.ll_welfare_coin:
                // Before data loads, or when the server switch is not 1, welfareCoinDesc stays
                // empty and the tap does nothing.
                if (!TextUtils.isEmpty(welfareCoinDesc)) {
                    // The dialog is attached to the activity reported by ActivityManager rather
                    // than to getActivity().
                    ConfirmDialog dialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity(), welfareCoinDesc);
                    dialog.setSingleButton(true);
                    dialog.setTitleText("福利币说明");
                    dialog.setConfirmText("知道了");
                    dialog.show();
                }
                break;
            case R.id.ll_integral:
                // Opens the task center whether or not a user is logged in.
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
        // Any red-dot change re-reads the counts and redraws the message badge.
        refreshMessageBadge();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering keeps the manager from calling refreshMessageBadge after this fragment's
        // views are gone.
        RedDotManager.getInstance().removeListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTitle("我的");

        // The ticket entry is shown only when ChannelChecker.isBtgo() is true.
        if (ChannelChecker.isBtgo()) {
            binding.llTicket.setVisibility(View.VISIBLE);
        } else {
            binding.llTicket.setVisibility(View.GONE);
        }

        // Fills the header from the cached session first, so the page shows something before the
        // presenter responds through onMineDataLoaded.
        refreshUserInfo();

        presenter.loadMineData();
        // Registering and then refreshing once makes the badge match the current counts without
        // waiting for the next change event.
        RedDotManager.getInstance().addListener(this);
        refreshMessageBadge();

        statusBarHeight = ActivityUtils.getStatusBarHeight(getActivity());
        binding.viewStatus.getLayoutParams().height = statusBarHeight;
        int toolBarHeight = DensityUtil.dp2px(48f);
        // Title bar height is 48dp plus the status bar; for example, at 3x density with a 72px
        // status bar this gives 144 + 72 = 216px.
        binding.layoutTitleBar.getLayoutParams().height = toolBarHeight + statusBarHeight;

        binding.rvPersonalMedal.setHasFixedSize(false);
        // Nested scrolling is off so the outer scroll view does all scrolling and the medal list
        // never scrolls on its own.
        binding.rvPersonalMedal.setNestedScrollingEnabled(false);


        // 功能列表
        m2Adapter = new PesonalModuleListAdapter(getPageName());
        binding.recyclerModule2.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerModule2.setAdapter(m2Adapter);
        binding.recyclerModule2.setHasFixedSize(false);
        binding.recyclerModule2.setNestedScrollingEnabled(false);

        m3Adapter = new PesonalModuleListAdapter(getPageName());
        binding.recyclerModule3.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerModule3.setAdapter(m3Adapter);
        binding.recyclerModule3.setHasFixedSize(false);
        binding.recyclerModule3.setNestedScrollingEnabled(false);

        m4Adapter = new PesonalModuleListAdapter(getPageName());
        binding.recyclerModule4.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerModule4.setAdapter(m4Adapter);
        binding.recyclerModule4.setHasFixedSize(false);
        binding.recyclerModule4.setNestedScrollingEnabled(false);


        // 监听滚动偏移， 实现标题栏渐变
        binding.canListenScrollNestedScrollView.setOnScrollChangeListener(new CanListenScrollNestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Stored in the field so updateTitleAlpha can also be rerun without a scroll
                // event, for example when the tab becomes visible.
                HomeMineNewFragment.this.scrollY = scrollY;
                updateTitleAlpha();
            }
        });


        binding.layoutRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_red_light,
                android.R.color.holo_purple);
        // Pull-to-refresh repeats the presenter load; the spinner is stopped in onMineDataLoaded.
        binding.layoutRefresh.setOnRefreshListener(this::refreshData);



        // 设置调试入口
        binding.ivSetting.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The first long-press, or the first after a gap of more than 4000 ms, opens a
                // window with count 1. A second press within 4000 ms of that first one opens
                // DebugActivity; for example, presses at 0 and 3000 ms open it, while presses at 0
                // and 5000 ms just restart the window.
                long now = System.currentTimeMillis();
                if (now - lastTapTime > 4000) {
                    lastTapTime = now;
                    tapCount = 1;
                } else {
                    tapCount++;
                    if (tapCount >= 2) {
                        Intent intent = new Intent(ActivityManager.getInstance().getCurrentActivity(), DebugActivity.class);
                        startActivity(intent);
                        lastTapTime = 0;
                    }
                }
                // Returning true consumes the long-press, so the settings click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * -1 means no click has been checked yet, so the first call to isRapidClick always returns
     * false.
     */
    public long lastClickCheckTime = -1;

    public final boolean isRapidClick() {
        {
            // The window is inclusive and is measured from the last accepted call. For calls at
            // 1000 ms and 2400 ms, the second returns true and leaves the stored time at 1000.
            if (lastClickCheckTime > 0 && System.currentTimeMillis() - lastClickCheckTime <= 1500) {
                return true;
            }
            lastClickCheckTime = System.currentTimeMillis();

            return false;
        }
    }

    private void refreshData() {
        // Same request as the initial load in onViewCreated; the result again arrives through
        // onMineDataLoaded.
        presenter.loadMineData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The status-bar style is set on the activity window, so it is reapplied from the current
        // scroll position each time this tab becomes visible.
        if (isVisibleToUser) {
            updateTitleAlpha();
            EventTracker.onEvent("OPEN_TAB_MINE");
        }
    }

    public void onTabReselected() {
        // The scroll listener fires for this jump, so the title bar fades back to its unscrolled
        // state.
        binding.canListenScrollNestedScrollView.scrollTo(0, 0);
    }

    /**
     * Does nothing without an attached activity. Each call replaces the whole system-UI flag set,
     * and the light-status-bar flag asks for dark icons on the white bar.
     */
    public final void setStatusBarDark(boolean isDark) {
        if (getActivity() == null) return;
        if (isDark) {
            // 白色背景，黑色文字
            ActivityUtils.setStatusBarColor(R.color.ppx_view_white, getActivity());
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 黑色背景，白色文字
            ActivityUtils.setStatusBarColor(R.color.ppx_view_black, getActivity());
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Latest vertical offset from the scroll listener; 0 until the first scroll event.
     */
    public int scrollY;

    public final void updateTitleAlpha() {
        if (binding == null) return;

        // The fade completes over the first 60dp of scrolling. At 3x density maxOffset is 180px,
        // so scrollY 90 gives 0.5 and scrollY 270 clamps to 1.
        int maxOffset = DensityUtils.dp2px(60);
        scrollAlpha = scrollY * 1.0F / maxOffset;
        if (scrollAlpha > 1) {
            scrollAlpha = 1;
        }
        if (binding.viewDividerTitleBar != null) {
            // The divider appears only once the fade is complete.
            binding.viewDividerTitleBar.setVisibility(scrollAlpha == 1 ? View.VISIBLE : View.GONE);
        }

        binding.tvMineTitle.setAlpha(scrollAlpha);

        binding.viewBg.setAlpha(scrollAlpha);

        // Icon alpha falls from 1 to 0.25 as scrollAlpha reaches 0.5, then rises back to 1 at full
        // fade. For example, 0.2 gives 0.7 and 0.8 gives 0.7.
        if (scrollAlpha < 0.5) {
            binding.ivMsg.setAlpha((float) (1 - scrollAlpha * 1.5));
            binding.ivSetting.setAlpha((float) (1 - scrollAlpha * 1.5));
        } else {
            binding.ivMsg.setAlpha((float) ((scrollAlpha - 0.5) * 1.5 + 0.25));
            binding.ivSetting.setAlpha((float) ((scrollAlpha - 0.5) * 1.5 + 0.25));
        }

        // The status bar switches at the same 0.5 threshold where the icons start brightening
        // again.
        setStatusBarDark(scrollAlpha >= 0.5f);
    }

    /**
     * 刷新消息角标
     */
    public final void refreshMessageBadge() {
        // A positive count shows the number, capped as text at "99+" (5 shows "5", 120 shows
        // "99+"). With no count but a red dot flag, a plain dot is shown instead. Both visible
        // states restart the shake timer.
        int count = RedDotManager.getInstance().getRedDotCount(4);

        if (count > 0) {
            restartShakeTimer();
            binding.viewMsgNum.setVisibility(View.VISIBLE);
            binding.viewMsgRedPoint.setVisibility(View.GONE);
            String countStr = String.valueOf(count);
            if (count > 99) countStr = "99+";
            binding.viewMsgNum.setText(countStr);
        } else if (RedDotManager.getInstance().hasRedDot(4)) {
            binding.viewMsgNum.setVisibility(View.GONE);
            binding.viewMsgRedPoint.setVisibility(View.VISIBLE);
            restartShakeTimer();
        } else {
            binding.viewMsgNum.setVisibility(View.GONE);
            binding.viewMsgRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header, VIP button, asset counters and setting dot from UserSession; it is
     * called on view creation and whenever the user state changes.
     */
    public final void refreshUserInfo() {
        if (UserSession.isLogin()) {
            ImageLoader.loadAvatar(binding.ivHead);
            ImageLoader.showNickname(binding.tvNickname, AppContextProvider.getContext().getResources().getColor(R.color.ppx_text_title));
            binding.tvAccount.setText("账号：" + UserSession.getUserName());
            binding.alphaButtonLogin.setVisibility(View.GONE);
            binding.tvEdit.setVisibility(View.VISIBLE);
            binding.layoutUserInfo.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.showDefaultAvatar(binding.ivHead);
            // The badges are hidden on logout here, but refreshMessageBadge does not check login
            // and can show them again on the next red-dot change.
            binding.viewMsgNum.setVisibility(View.GONE);
            binding.viewMsgRedPoint.setVisibility(View.GONE);
            binding.alphaButtonLogin.setVisibility(View.VISIBLE);
            binding.tvEdit.setVisibility(View.GONE);
            binding.layoutUserInfo.setVisibility(View.GONE);
        }
        // Logged-out users always see "开通". Logged-in users see "进入" above level 3, "升级" for
        // levels 1 to 3, and "开通" otherwise; for example, level 2 shows "升级".
        int vipLevel = UserSession.getVipLevel();
        String vipOperateStr = "开通";
        if (UserSession.isLogin()) {
            if (vipLevel > 3) {
                vipOperateStr = "进入";
            } else if (vipLevel > 0) {
                vipOperateStr = "升级";
            }
        }
        binding.tvVipOperate.setText(vipOperateStr);
        binding.tvGoCoinCountTxt.setText(DensityUtil.toDisplayText(getString(R.string.ppx_go_coin)));

        refreshAssetCounts();

        if (UserSession.isLogin()) {
            boolean isShow = AppPreferences.getInstance().isHasOpenedGamePreferenceActivity();
            // The setting dot stays visible until preferences record that the game preference page
            // has been opened.
            binding.viewSettingRedPoint.setVisibility(isShow ? View.GONE : View.VISIBLE);
        } else {
            binding.viewSettingRedPoint.setVisibility(View.GONE);
        }
    }

    public final void refreshAssetCounts() {
        if (UserSession.isLogin()) {
            binding.tvTicketCount.setText(UserSession.getTicketCount());
            binding.tvGoCoinCount.setText(UserSession.getGoCoinCount());
            binding.tvPointCount.setText(UserSession.getPointCount());
            binding.tvWelfareCoinCount.setText(UserSession.getWelfareCoinCount());
        } else {
            // Logged-out users see "0" in all four counters instead of session values.
            binding.tvTicketCount.setText("0");
            binding.tvGoCoinCount.setText("0");
            binding.tvPointCount.setText("0");
            binding.tvWelfareCoinCount.setText("0");
        }
    }

    @Override
    public void onUserStateChanged() {
        // Skips the refresh when the fragment has no live activity to draw into.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        refreshUserInfo();
    }


    /**
     * Runs 3 s after restartShakeTimer. While either badge is visible, it plays app_shake on the
     * message icon and reschedules itself, so the shake repeats every 3 s until both badges are
     * hidden. Animation errors are logged, not thrown.
     */
    public Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.viewMsgNum.getVisibility() == View.VISIBLE
                    || binding.viewMsgRedPoint.getVisibility() == View.VISIBLE) {
                if (ActivityUtils.isNotNull(getContext()) && ActivityUtils.isNotNull(this)) {
                    try {
                        if (getContext() != null) {
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.app_shake);
                            binding.ivMsg.startAnimation(animation);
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
        // Removing any pending run first keeps at most one shake scheduled, no matter how often
        // the badge is refreshed.
        binding.ivMsg.removeCallbacks(shakeRunnable);
        binding.ivMsg.postDelayed(shakeRunnable, 3000);
    }

    /**
     * 数据加载完成
     */
    @Override
    public void onMineDataLoaded(MineConfigResp resp) {
        // The response can arrive after the fragment has left its activity; in that case it is
        // dropped.
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }

        binding.layoutRefresh.setRefreshing(false);

        // 倒计时
        AppLogger.debug(CountdownManager.TAG, "onGotMineDataFinish倒计时参数：" + resp.getCountdownTime());
        // The timer is reset on every load and restarted only for a positive countdown, so a value
        // of 0 or less leaves it stopped.
        CountdownManager.getInstance().stopTimer();
        CountdownManager.getInstance().setEndTime(resp.getCountdownTime());
        if (resp.getCountdownTime() > 0) {
            CountdownManager.getInstance().startTimer();
        }

        if (UserSession.isLogin() && getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateNewbieFloat();
        }

        // 福利币
        if (resp.getWelfareCoinSwitch() == 1) {
            binding.llWelfareCoin.setVisibility(View.VISIBLE);
            binding.llWelfareCoin.setOnClickListener(this);
            welfareCoinDesc = resp.getWelfareCoinDesc();
        }

        // VIP提示
        binding.tvVipTip.setText(Html.fromHtml("" + resp.getVipTip()));

        // 勋章
        if (UserSession.isLogin()) {
            // Medals come from the cached session user, not from resp, and are left untouched for
            // logged-out users.
            List<MedalInfo> medalList = UserSession.getUserInfo().getMedalList();
            binding.rvPersonalMedal.setDatas(medalList);
        }

        // 功能模块
        bindModules(resp.getModuleList());

        // Each list is cleared first so a reload replaces the entries instead of appending. A null
        // list hides its section; an empty non-null list shows the section with no rows.
        m2Adapter.clearData();
        if (resp.getModule2List() != null) {
            binding.layoutModule2.setVisibility(View.VISIBLE);
            m2Adapter.addAll(resp.getModule2List());
            m2Adapter.notifyDataSetChanged();
        } else {
            binding.layoutModule2.setVisibility(View.GONE);
        }

        m3Adapter.clearData();
        if (resp.getModule3List() != null) {
            binding.layoutModule3.setVisibility(View.VISIBLE);
            m3Adapter.addAll(resp.getModule3List());
            m3Adapter.notifyDataSetChanged();
        } else {
            binding.layoutModule3.setVisibility(View.GONE);
        }

        m4Adapter.clearData();
        if (resp.getModule4List() != null) {
            binding.layoutModule4.setVisibility(View.VISIBLE);
            m4Adapter.addAll(resp.getModule4List());
            m4Adapter.notifyDataSetChanged();
        } else {
            binding.layoutModule4.setVisibility(View.GONE);
        }

        // The address comes from UserSession, not from resp, and an empty value hides the address
        // row.
        String address = UserSession.getIpAddress();
        if (!TextUtils.isEmpty(address)) {
            binding.layoutIpaddress.getRoot().setVisibility(View.VISIBLE);
            binding.layoutIpaddress.addressText.setText(address);
        } else {
            binding.layoutIpaddress.getRoot().setVisibility(View.GONE);

        }
    }

    // -------------------- 功能模块 -----------------------

    public PesonalModuleListAdapter m2Adapter;
    public PesonalModuleListAdapter m3Adapter;
    public PesonalModuleListAdapter m4Adapter;

    /**
     * Splits modules by style: style 1 fills the big row of up to 3 slots, and every other style
     * fills the small row of up to 4. For example, styles [1,2,1,3,2,2,2] give 2 big entries and 5
     * small ones, of which the first 4 are shown.
     */
    public final void bindModules(List<PersonalMouleInfo> modules) {
        // 模块1
        if (modules == null || modules.size() == 0) {
            binding.layoutModule1.setVisibility(View.GONE);
        } else {
            binding.layoutModule1.setVisibility(View.VISIBLE);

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
                binding.llM1Big.setVisibility(View.GONE);
            } else {
                binding.llM1Big.setVisibility(View.VISIBLE);

                LinearLayout[] layouts = new LinearLayout[]{binding.layoutM1P1, binding.layoutM1P2, binding.layoutM1P3};
                ImageView[] images = new ImageView[]{binding.ivM1P1, binding.ivM1P2, binding.ivM1P3};
                TextView[] texts = new TextView[]{binding.tvM1P1, binding.tvM1P2, binding.tvM1P3};
                // Hiding every slot first keeps slots filled by an earlier, longer list from
                // staying visible.
                for (LinearLayout l : layouts) {
                    l.setVisibility(View.GONE);
                }

                for (int i = 0; i < list1.size(); i++) {
                    final PersonalMouleInfo info = list1.get(i);
                    // A null entry stops the loop, so no entry after it is shown either.
                    if (info == null) {
                        break;
                    }
                    // Entries beyond the third are ignored because the row has only three slots.
                    if (i > 2) {
                        break;
                    }
                    layouts[i].setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(images[i].getContext())
                            .load(info.getIcon()).into(images[i]);
                    // Big slots show the description, while small slots show the title.
                    texts[i].setText(info.getDesc());
                    final JumpInfo jumpInfo = info.getJumpInfo();
                    if (jumpInfo != null) {
                        // The page source is written into the shared JumpInfo before any click,
                        // and the click handler reads it back through info.getJumpInfo().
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
                binding.llM1Small.setVisibility(View.GONE);
                binding.viewLineM1.setVisibility(View.GONE);
            } else {
                binding.llM1Small.setVisibility(View.VISIBLE);
                binding.viewLineM1.setVisibility(View.GONE);

                LinearLayout[] layouts = new LinearLayout[]{binding.layoutM1Q1, binding.layoutM1Q2, binding.layoutM1Q3, binding.layoutM1Q4};
                ImageView[] images = new ImageView[]{binding.ivM1Q1, binding.ivM1Q2, binding.ivM1Q3, binding.ivM1Q4};
                TextView[] texts = new TextView[]{binding.tvM1Q1, binding.tvM1Q2, binding.tvM1Q3, binding.tvM1Q4};
                for (LinearLayout l : layouts) {
                    l.setVisibility(View.GONE);
                }

                for (int i = 0; i < list2.size(); i++) {
                    final PersonalMouleInfo info = list2.get(i);
                    if (info == null) {
                        break;
                    }
                    // Entries beyond the fourth are ignored because the row has only four slots.
                    if (i > 3) {
                        break;
                    }
                    layouts[i].setVisibility(View.VISIBLE);
                    // The slot whose jump type is 7 is remembered in vipModuleLayout.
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
