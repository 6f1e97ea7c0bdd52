/*
 * Shows a paged list of trial tasks under a translucent status bar, with a white title bar and
 * title text that fade in as the list scrolls. Each refresh or load-more restarts a one-second
 * timer that counts down every item's remaining time and repaints the rows, stopping once nothing
 * is left to count. A static helper adds a header whose button opens the user's own trial tasks;
 * it holds the activity only through a soft reference. A help dialog appears once per user id, and
 * the preference flag is cleared right after it is shown.
 */
package com.brivivia.android.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.TrialTaskListInfo;
import com.brivivia.android.ui.adapter.TrialTaskListAdapter;
import com.brivivia.android.ui.dialog.TrialTaskDialog;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import app.action.AppNavigator;
import app.action.AppPreferences;

import app.ui.DensityUtils;

import app.presenter.TrialTaskListPresenter;

import account.UserSession;

import app.device.ActivityUtils;
import app.device.DensityUtil;

import helper.BaseListHelper;

import paging.PageData;

import analytics.AnalyticsTracker;

/**
 * 试玩任务列表页面
 */
public class TrialTaskListActivity extends BaseListActivity<TrialTaskListPresenter, TrialTaskListInfo>
        implements TrialTaskListPresenter.TrialTaskListView {

    @BindView(R.id.view_status)
    public View mViewStatus;

    @BindView(R.id.layout_title)
    public LinearLayout mLayoutTitle;

    @BindView(R.id.view_content)
    public LinearLayout mViewContent;

    public int statusBarHeight;

    public Drawable titleBackground;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from decrementing and repainting the adapter after
        // the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Estimates the vertical scroll offset by assuming every item is as tall as the first visible
     * one. For example, position 2, height 300 and top -50 give 2*300+50 = 650. It returns 0 when
     * there is no layout manager or no visible child.
     */
    public int getScrollDistance() {
        int top = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int mPos = layoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = layoutManager.findViewByPosition(mPos);
            if (firstVisiableChildView != null) {
                int itemHeight = firstVisiableChildView.getHeight();
                top = (mPos) * itemHeight - firstVisiableChildView.getTop();
            }
        }
        return top;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    public final void setupViews() {
        ActivityUtils.setTranslucentStatus(true, this);
        contentView.setBackgroundColor(getResources().getColor(R.color.ppx_view_transparent));
        statusBarHeight = ActivityUtils.getStatusBarHeight(this);
        // The status-bar spacer matches the system bar exactly, so the 49dp title area below it
        // sits clear of the translucent bar.
        mViewStatus.getLayoutParams().height = statusBarHeight;
        mLayoutTitle.getLayoutParams().height = DensityUtil.dp2px(49) + statusBarHeight;
        titleBar.setBackgroundResource(android.R.color.transparent);
        // 初始化标题栏
        titleBackground = getResources().getDrawable(R.color.ppx_view_white).mutate();
        mLayoutTitle.setBackground(titleBackground);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getScrollDistance() <= 0) {
                    setTitleAlpha(0f);
                } else {
                    // Scales the offset as distance/400*255 before setTitleAlpha divides it by
                    // dp2px(73). If dp2px(73) were 219, an offset of 200 gives 127.5, a factor of
                    // about 0.58 and a background alpha of about 148, and the bar is fully opaque
                    // from about 344 px.
                    setTitleAlpha((1.0f * getScrollDistance() / 400) * 255);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Starts fully transparent, so the title and background show only after the user scrolls.
        setTitleAlpha(0f);

        setTitleText("试玩任务");

        // The flag is kept per user id and cleared immediately, so each user sees the dialog once
        // on this device's preferences.
        if (AppPreferences.getInstance().isFirstShowTrialDialog(UserSession.getUserId())) {
            new TrialTaskDialog(this).show();
            AppPreferences.getInstance().setFirstShowTrialDialog(UserSession.getUserId(), false);
        }
    }

    /**
     * The factor is clamped to at most 1, so both the background alpha (0–255) and the title text
     * alpha (0–1) saturate. Any value below 1, which includes the unscrolled state, tints the back
     * arrow white so it stays visible over the transparent bar. Clearing the tint restores the
     * icon's own colour.
     */
    public final void setTitleAlpha(float v) {
        // 调整背景透明度
        float factor = Math.min(1f, v / DensityUtils.dp2px(73));
        float alpha = 255f * factor;
        int layoutAlpha = (int) Math.min(255, alpha);
        Drawable background = mLayoutTitle.getBackground();
        if (background != null) {
            background.setAlpha(layoutAlpha);
        }
        if (v < 1) {// 标题栏透明时返回图标着白色
            ImageViewCompat.setImageTintList(mBackButton, ColorStateList.valueOf(getResources().getColor(R.color.ppx_view_white)));
        } else {
            ImageViewCompat.setImageTintList(mBackButton, null);
        }
        // 标题透明度随滚动变化
        titleTextView.setAlpha(factor);

    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_trial_task;
    }

    @Override
    public void reportPageDuration() {
        super.reportPageDuration();
        // Sends an extra duration event with a fixed entrance id and name, using the duration
        // collected by the base class.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("entranceID", "80");
        paramsMap.put("entranceName", "试玩任务");
        paramsMap.put("duration", String.valueOf(duration));
        AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", paramsMap);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<TrialTaskListInfo, ?> createAdapter() {
        mAdapter = new TrialTaskListAdapter();
        return mAdapter;
    }

    @Override
    public TrialTaskListPresenter createPresenter() {
        return new TrialTaskListPresenter(this);
    }

    @Override
    public BaseListHelper createListHelper() {
        // The helper is built after the base class has created recyclerView and listCallback,
        // because its constructor reads both.
        return new TrialTaskListActivity.EntranceHeaderProvider(this);
    }

    @Override
    public void onItemClick(int position, TrialTaskListInfo data) {
        // The detail screen is opened with the task id converted to a string.
        AppNavigator.openTrialTaskDetail(String.valueOf(data.getId()));
    }


    public TrialTaskListAdapter mAdapter;

    public CountDownTimer mCountDownTimer;

    @Override
    public void onDataRefreshed(PageData<TrialTaskListInfo> pageData, boolean hasMore) {
        super.onDataRefreshed(pageData, hasMore);
        startCountDown();
    }

    @Override
    public void onDataLoaded(PageData<TrialTaskListInfo> pageData, boolean hasMore) {
        super.onDataLoaded(pageData, hasMore);
        startCountDown();
    }


    /**
     * 每秒刷新列表中的倒计时，全部结束后停止
     */
    public final void startCountDown() {
        // Cancels any earlier timer first, so only one timer ever decrements the countdowns.
        // Otherwise each refresh would add another one-second decrement.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Runs for at most 100 minutes with one tick per second. onFinish does nothing, so counts
        // still above zero then stop moving until the next refresh or load.
        mCountDownTimer = new CountDownTimer(100 * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The flag stays true only if no item had time left on this tick, and in that case
                // the timer cancels itself.
                boolean hasCountDown = true;
                for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                    TrialTaskListInfo data = mAdapter.getDataList().get(i);
                    // Each tick subtracts 1 from every positive count, so values reach 0 and never
                    // go negative.
                    if (data.getCountDownTime() > 0) {
                        data.setCountDownTime(data.getCountDownTime() - 1);
                        hasCountDown = false;
                    }
                }
                // The range length adds the header count. The "updateView" payload lets the
                // adapter rebind partially instead of redrawing whole rows.
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount() + mAdapter.getHeaderCount(), "updateView");
                if (hasCountDown) {
                    mCountDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }


    /**
     * Supplies the list header. The soft reference lets the activity be reclaimed, and
     * createHeaderView falls back to the base header when it has been.
     */
    public static class EntranceHeaderProvider extends BaseListHelper<TrialTaskListInfo> {

        public final SoftReference<TrialTaskListActivity> mActivityRef;

        public EntranceHeaderProvider(TrialTaskListActivity activity) {
            // The activity's recyclerView and listCallback are read here, at construction.
            super(activity.recyclerView, activity.listCallback);
            mActivityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            TrialTaskListActivity activity = mActivityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }
            // Inflating against the RecyclerView without attaching gives the view layout params
            // from its parent, which the margin cast below relies on.
            View view = LayoutInflater.from(activity).inflate(R.layout.app_view_header_trial_task_entrance, activity.recyclerView,
                    false);
            AlphaLinearLaoyut viewInviteFriends = view.findViewById(R.id.layout_my_trial_task);
            ((ViewGroup.MarginLayoutParams) viewInviteFriends.getLayoutParams()).setMargins(0, DensityUtil.dp2px(10) + ActivityUtils.getStatusBarHeight(activity), DensityUtil.dp2px(15), 0);
            viewInviteFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNavigator.openMyTrialTaskList();
                }
            });
            return view;
        }

    }


}
