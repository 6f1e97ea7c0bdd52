/*
 * Task-earning page: onCreate makes the status bar translucent, sizes the custom title area, fades
 * the title background with the scroll position and then loads data through refreshSignIn.
 * refreshSignIn asks the presenter to reload tasks and the embedded SignInFragment to reload
 * sign-in info; pull-to-refresh calls it again. The presenter answers through onTaskLoaded,
 * showEmpty and onCoinChanged, and onTaskLoaded decides which task blocks are visible and stores
 * the invite jump that the click handler later uses.
 */
package com.brivivia.android.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.MakeMoneyOptionInfo;
import com.brivivia.android.ui.widget.TimerTextView;
import com.brivivia.android.ui2.welfare.SignInFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.ui.widget.button.AlphaFrameLayout;

import app.ui.DensityUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

import entity.MakeMoneyInfo;

import app.action.AppNavigator;

import app.presenter.RecommendTaskPresenter;

import analytics.AnalyticsTracker;
import stats.EventTracker;

import util.ToastUtils;

import app.device.ActivityUtils;
import app.device.DensityUtil;

/**
 * 任务赚金
 */
public class MakeMoneyActivity extends BaseTitleActivity<RecommendTaskPresenter> implements RecommendTaskPresenter.RecommendTaskView {
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.iv_new_user_task)
    public ImageView mIvNewUserTask;  // 新人任务
    @BindView(R.id.iv_trial_task)
    public ImageView mIvTrialTask;  // 试玩任务
    @BindView(R.id.iv_every_day_task)
    public ImageView mIvEveryDayTask;  // 日常任务
    @BindView(R.id.iv_return_task)
    public ImageView mIvReturnTask; // 回归任务
    @BindView(R.id.iv_invite_task)
    public ImageView mIvInviteTask;  // 邀请任务
    @BindView(R.id.iv_achievement_task)
    public ImageView mIvAchievementTask;  // 成就任务
    @BindView(R.id.iv_title_gift)
    public ImageView mIvTitleGift;
    @BindView(R.id.tv_my_integral)
    public TextView mTvMyIntegral; // 我的积分
    @BindView(R.id.layout_shop)
    public ConstraintLayout mLayoutShop; // 积分商场
    @BindView(R.id.layout_save_money_card)
    public ConstraintLayout mLayoutSaveMoneyCard;  // 省钱卡
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_question)
    public TextView mTvQuestion;
    @BindView(R.id.view_status)
    public View mViewStatus;
    @BindView(R.id.layout_title)
    public LinearLayout mLayoutTitle;
    @BindView(R.id.app_content_layout)
    public LinearLayout mAppContentLayout;
    @BindView(R.id.layout_title_gift)
    public AlphaFrameLayout mLayoutTitleGift;
    @BindView(R.id.view_title_gift_red_dot)
    public View mViewTitleGiftRedDot;
    @BindView(R.id.layout_right)
    public LinearLayout mLayoutRight;
    @BindView(R.id.tv_title_text_submit)
    public Button mTvTitleTextSubmit;
    @BindView(R.id.view_scroll)
    public NestedScrollView mViewScroll;
    @BindView(R.id.layout_new_user_task)
    public ConstraintLayout mLayoutNewUserTask; // 新人任务布局
    @BindView(R.id.layout_return_task)
    public ConstraintLayout mLayoutReturnTask; // 回归任务布局
    @BindView(R.id.layout_other_task)
    public ConstraintLayout mLayoutOtherTask; // 其他任务
    @BindView(R.id.tv_timer)
    public TimerTextView mTvTimer; // 回归任务倒计时

    /**
     * Measured in onCreate and used for both the status spacer height and the total title height.
     */
    public int statusBarHeight;
    /**
     * Mutated white drawable set as the title background; updateTitleAlpha changes its alpha with
     * the scroll position.
     */
    public Drawable titleBackground;  // title背景

    /**
     * Set to true in onTaskLoaded when a task of this type has an image; nothing shown sets it
     * back to false, so once shown the block stays visible on later refreshes.
     */
    public boolean newUserTaskShown = false;
    public boolean returnTaskShown = false;

    /**
     * Jump target of the last "invite_task" item; while it or its URL is null, tapping the invite
     * task shows a toast instead of opening a page.
     */
    public JumpInfo inviteJump;

    /**
     * Adds an entrance-duration event with a fixed entrance id and name and the inherited duration
     * value.
     */
    @Override
    public void reportPageDuration() {
        super.reportPageDuration();
        HashMap<String, String> params = new HashMap<>();
        params.put("entranceID", "28");
        params.put("entranceName", "任务赚金");
        params.put("duration", String.valueOf(this.duration));
        AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", params);
    }

    public final void initView() {
        mSwipeRefreshLayout.setProgressViewEndTarget(false, 100);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light,
                android.R.color.holo_purple);
        // This call sets both the start (0) and the end (250 px) of the spinner's travel, so its
        // end value replaces the 100 set by setProgressViewEndTarget above.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, 250);
        // A pull of 100 px is enough to start a refresh, which calls refreshSignIn.
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSignIn();
            }
        });

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // After recreation the sign-in fragment may already exist under its tag while the new
        // activity's signInFragment field is null; the else branch recovers that instance instead
        // of adding a second one.
        if (supportFragmentManager.findFragmentByTag(signInTag) == null) {
            signInFragment = SignInFragment.newDefaultInstance();
            fragmentTransaction.add(R.id.layout_sign_in, signInFragment, signInTag);
        } else if (signInFragment == null && supportFragmentManager.findFragmentByTag(signInTag) instanceof SignInFragment) {
            signInFragment = (SignInFragment) supportFragmentManager.findFragmentByTag(signInTag);
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved; when
        // the fragment was only recovered, the transaction is empty.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_make_money;
    }

    @Override
    public RecommendTaskPresenter createPresenter() {
        return new RecommendTaskPresenter(this);
    }

    @Override
    public void showEmpty() {
        // Only stops the refresh spinner; the visible task blocks are left as they are.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setTranslucentStatus(true, this);
        statusBarHeight = ActivityUtils.getStatusBarHeight(this);
        // The status spacer takes the status bar height and the title area is the status bar plus
        // 49 dp, because the translucent status bar lets content draw underneath it.
        mViewStatus.getLayoutParams().height = statusBarHeight;
        mLayoutTitle.getLayoutParams().height = statusBarHeight + DensityUtil.dp2px(49f);
        // The inherited title bar is made transparent so the fading background of mLayoutTitle is
        // what shows.
        titleBar.setBackgroundResource(android.R.color.transparent);
        // 修改标题颜色
        Drawable mutate = getResources().getDrawable(R.color.ppx_view_white).mutate();
        // mutate gives this drawable its own state, so setAlpha in updateTitleAlpha does not
        // change other users of the same color resource.
        titleBackground = mutate;
        mLayoutTitle.setBackground(mutate);
        mViewScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(scrollY);
            }
        });
        // Starting at 0 gives a fully transparent title with white text and a white back arrow
        // before any scroll.
        updateTitleAlpha(0);
        setTitleText("任务赚金");
        initView();
        // Loads tasks and sign-in info on first open, the same work a pull-to-refresh does.
        refreshSignIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTvTimer != null) {
            // Stops the return-task countdown started in onTaskLoaded.
            mTvTimer.stopTimer();
        }
    }

    @Override
    public void onCoinChanged(long coin) {
        mTvMyIntegral.setText(String.valueOf(coin));
    }

    @OnClick({R.id.tv_question, R.id.layout_shop, R.id.layout_save_money_card, R.id.iv_new_user_task, R.id.iv_trial_task, R.id.iv_every_day_task, R.id.iv_invite_task, R.id.iv_achievement_task, R.id.iv_return_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_question:
                AppNavigator.openIntegralDetail(0);
                break;
            case R.id.layout_shop:
                AppNavigator.openIntegralMall();
                EventTracker.onEvent("ACTION_CLICK_INTEGRAL_MALL");
                break;
            case R.id.layout_save_money_card:
                AppNavigator.openSaveMoneyCardDefault();
                break;
            case R.id.iv_new_user_task:
                EventTracker.onEvent("ACTION_CLICK_NEW_USER_TASK");
                AppNavigator.openMakeMoneyTaskList(3);
                break;
            case R.id.iv_trial_task:
                AppNavigator.openTrialTaskList();
                break;
            case R.id.iv_every_day_task:
                AppNavigator.openMakeMoneyTaskList(2);
                break;
            case R.id.iv_invite_task:
                // Either a missing jump or a missing URL leads to the "活动暂未开放" toast.
                if (inviteJump == null || inviteJump.getUrl() == null) {
                    ToastUtils.show("活动暂未开放");
                } else {
                    AppNavigator.openGameWeb(inviteJump.getUrl(), inviteJump.getTitle(), getPageSource());
                }
                break;
            case R.id.iv_achievement_task:
                AppNavigator.openMakeMoneyTaskList(4);
                break;
            case R.id.iv_return_task:
                AppNavigator.openUserReturnTaskList();
                break;
            default:
                break;
        }
    }

    public final void updateTitleAlpha(float scrollY) {
        // Alpha grows linearly over the first 73 dp of scroll: at a density of 2, 73 dp is 146 px,
        // so scrollY 73 gives alpha 0.5 and a = 127, and scrollY 146 or more caps at alpha 1 and a
        // = 255.
        float alpha = Math.min(1f, scrollY / DensityUtils.dp2px(73f));
        int a = (int) Math.min(255, alpha * 255);
        Drawable mutate = mLayoutTitle.getBackground();
        if (mutate != null)
            mutate.setAlpha(a);
        // The back arrow is tinted white only at the very top (scrollY below 1) and uses its
        // default tint once the page scrolls.
        if (scrollY < 1) {
            ImageViewCompat.setImageTintList(mBackButton, ColorStateList.valueOf(getResources().getColor(R.color.ppx_view_white)));
        } else {
            ImageViewCompat.setImageTintList(mBackButton, null);
        }
        titleTextView.setAlpha(alpha);
        // At alpha exactly 0 the title and question text become white at full opacity to stand out
        // over the background image; otherwise both use the title color, and the title's opacity
        // follows the scroll.
        if (alpha == 0f) {
            titleTextView.setTextColor(Color.WHITE);
            titleTextView.setAlpha(1);
            mTvQuestion.setTextColor(Color.WHITE);
            mTvQuestion.setAlpha(1);
        } else {
            titleTextView.setTextColor(getResources().getColor(R.color.ppx_text_title));
            mTvQuestion.setTextColor(getResources().getColor(R.color.ppx_text_title));
        }
    }


    /**
     * 任务列表
     */
    @Override
    public void onTaskLoaded(MakeMoneyInfo makeMoneyInfo) {
        // Each load ends the pull-to-refresh spinner before the task data is applied.
        mSwipeRefreshLayout.setRefreshing(false);
        // 积分
        mTvMyIntegral.setText(String.valueOf(makeMoneyInfo.getIntegral()));

        // Items with an empty type are skipped and unknown types fall through the switch; when a
        // type repeats, the later item's values win.
        for (MakeMoneyOptionInfo item : makeMoneyInfo.getOptionList()) {
            if (TextUtils.isEmpty(item.getType())) {
                continue;
            }
            switch (item.getType()) {
                // 邀请任务
                case "invite_task":
                    inviteJump = item.getJumpInfo();
                    break;
                // 回归任务
                case "goback_task":
                    // A return task is shown only with both an image and a positive end time,
                    // which then starts the countdown.
                    if (!TextUtils.isEmpty(item.getImageUrl()) && item.getEndTime() > 0) {
                        returnTaskShown = true;
                        mLayoutReturnTask.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(this).load(item.getImageUrl())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(mIvReturnTask);
                        mTvTimer.setEndTime(item.getEndTime());
                        mTvTimer.startTimer();
                    }
                    break;
                // 新人任务
                case "newuser_task":
                    // A new-user task needs only an image to be shown.
                    if (!TextUtils.isEmpty(item.getImageUrl())) {
                        newUserTaskShown = true;
                        mLayoutNewUserTask.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(this).load(item.getImageUrl())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(mIvNewUserTask);
                    }
                    break;
            }
        }

        // Visibility is set again from the flags after the loop, so a block stays GONE unless some
        // item in this or an earlier load turned its flag on.
        mLayoutNewUserTask.setVisibility(newUserTaskShown ? View.VISIBLE : View.GONE);
        mLayoutReturnTask.setVisibility(returnTaskShown ? View.VISIBLE : View.GONE);
    }


    /**
     * Tag used in initView to find an existing sign-in fragment after recreation.
     */
    public final String signInTag = "FRAGMENT_SIGN_IN_TAG";
    /**
     * Set by initView either to a new instance or to the recovered one; it stays null only if the
     * tag maps to something other than a SignInFragment.
     */
    public SignInFragment signInFragment = null;


    /**
     * Runs on create and on each pull-to-refresh; the fragment refresh is skipped while
     * signInFragment is null.
     */
    public final void refreshSignIn() {
        presenter.reloadRecommend();
        if (signInFragment != null)
            signInFragment.requestSignInfo();
    }
}
