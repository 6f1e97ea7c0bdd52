/*
 * Runs a return-user task screen with a countdown, a rewards list and a task list, all filled by a
 * MakeMoneyHomePresenter created with type 5. onCreate builds the views and then calls loadData,
 * which asks the presenter to reload; the presenter answers through the view callbacks, mainly
 * onTaskListLoaded, which fills both adapters, starts the timer and chooses between the content
 * and empty states. Pull-to-refresh, a delayed step after a task succeeds, and task results all
 * call loadData again. Tapping a task follows its jump info and may schedule a delayed task-state
 * check. Scrolling fades in the white title background and switches the title and back-button
 * colours.
 */
package com.brivivia.android.ui.activity;

import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.brivivia.android.common.entity.RewardsTaskInfo;
import com.brivivia.android.ui.adapter.UserReturnTaskListAdapter;
import com.brivivia.android.ui.adapter.UserReturnTaskRewardsListAdapter;
import com.brivivia.android.ui.widget.TimerTextView;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import java.util.List;

import app.action.AppNavigator;
import app.ui.DensityUtils;
import app.device.ActivityUtils;
import app.device.DensityUtil;
import app.presenter.MakeMoneyHomePresenter;
import loading.LoadingHelper;
import entity.TaskListResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReturnTaskListActivity extends BaseTitleActivity<MakeMoneyHomePresenter> implements MakeMoneyHomePresenter.MakeMoneyHomeView {

    /**
     * Passed to the presenter constructor in createPresenter.
     */
    public int mDefaultType = 5;
    @BindView(R.id.view_content)
    public LinearLayout mViewContent;
    @BindView(R.id.tv_reward)
    public TextView mTvReward;
    @BindView(R.id.rv_rewards)
    public RecyclerView mRvRewards;
    @BindView(R.id.rv_tasks)
    public RecyclerView mRvTasks;
    @BindView(R.id.tv_timer)
    public TimerTextView mTvTimer;
    @BindView(R.id.tv_return)
    public TextView mTvReturn;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.view_scroll)
    public NestedScrollView mViewScroll;
    @BindView(R.id.layout_title)
    public LinearLayout mLayoutTitle;
    @BindView(R.id.view_status)
    public View mViewStatus;

    /**
     * The mutated white drawable set as the title background; updateTitleAlpha changes its alpha
     * as the page scrolls.
     */
    public Drawable mTitleBackground;
    public UserReturnTaskRewardsListAdapter mRewardsAdapter;
    public UserReturnTaskListAdapter mTasksAdapter;
    public LoadingHelper mScrollHelper;
    public ProgressDialog mProgressDialog;
    /**
     * Content string parsed from the jump data of the last clicked task; mRefreshTask reads it
     * when it runs, so a later click replaces the value a pending check will send.
     */
    public String mTipContent;
    public int mStatusBarHeight;

    /**
     * Posted on mRvTasks by handleTaskClick; when the string is empty no state check is sent.
     */
    public Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(mTipContent)) {
                presenter.checkTaskState(mTipContent);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_user_return_task_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        // 加载数据
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The timer is only started in onTaskListLoaded, so it is stopped here to end its ticking
        // with the screen.
        if (mTvTimer != null) {
            mTvTimer.stopTimer();
        }
    }

    public final void initView() {
        ActivityUtils.setTranslucentStatus(true, this);
        // Wraps the scroll view so the load error, empty and content states can be swapped on it.
        mScrollHelper = new LoadingHelper(mViewScroll);
        getSwipeBackHelper().addIgnoredView(mRvTasks);

        mStatusBarHeight = ActivityUtils.getStatusBarHeight(this);
        // The status bar is translucent, so this spacer takes its height to keep the title out
        // from under it.
        mViewStatus.getLayoutParams().height = mStatusBarHeight;

        // Title block equals the status bar plus 49dp; e.g. a 72px status bar at density 3 gives
        // 72 + 147 = 219px.
        mLayoutTitle.getLayoutParams().height = mStatusBarHeight + DensityUtil.dp2px(49.0F);

        titleBar.setBackgroundResource(android.R.color.transparent);
        // mutate() gives this drawable its own state, so setting its alpha does not change other
        // drawables loaded from the same colour.
        mTitleBackground = getResources().getDrawable(R.color.ppx_view_white).mutate();
        mLayoutTitle.setBackground(mTitleBackground);
        mViewScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(scrollY);
            }
        });
        // Sets the at-top look (transparent background, white icon and text) before any scroll
        // event arrives.
        updateTitleAlpha(0);

        setTitleText("回归任务");

        // 下拉刷新控件
        initRefreshLayout();

        // 初始化奖励列表
        initRewardsList();

        // 初始化任务列表
        initTaskList();
        mTvTimer.setTimerStyle(13, R.color.ppx_text_light, R.drawable.app_shape_white_r4, R.color.ppx_view_white);

        // One shared dialog for all request callbacks; it cannot be cancelled by the user, so only
        // the callbacks dismiss it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
    }

    /**
     * 初始化下拉刷新控件
     */
    public final void initRefreshLayout() {
        // 设置item的起始和结束位置, scale: 是否缩放
        mSwipeRefreshLayout.setProgressViewEndTarget(false, 100);
        // 颜色变换
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_purple);
        // The spinner moves from 0 to 250px, and a drag of 100px starts a refresh.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, 250);
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole screen through the presenter.
                loadData();
            }
        });
    }

    /**
     * 初始化奖励列表
     */
    public final void initRewardsList() {
        mRvRewards.setLayoutManager(new LinearLayoutManager(this));
        mRewardsAdapter = new UserReturnTaskRewardsListAdapter(presenter);
        mRvRewards.setAdapter(mRewardsAdapter);
    }

    /**
     * 初始化任务列表
     */
    public final void initTaskList() {
        mRvTasks.setLayoutManager(new LinearLayoutManager(this));
        mTasksAdapter = new UserReturnTaskListAdapter(presenter);
        // Clicks are routed to handleTaskClick with the row position and item.
        mTasksAdapter.setOnItemClickListener((position, item) -> {
            handleTaskClick(position, item);
        });
        mRvTasks.setAdapter(mTasksAdapter);
    }

    /**
     * Jumps for every non-null item, then only for state-0 tasks with non-empty jump data parses
     * that data as JSON. A type of 1 schedules a check after "time" seconds, with a default of 5.
     * Removing callbacks first keeps only one check pending across repeated clicks. For example,
     * {"type":1,"content":"x","time":8} posts a check 8000 ms later, and omitting time gives 5000
     * ms. If the JSON does not parse, the error is logged and no check is scheduled.
     */
    private void handleTaskClick(int position, Object item) {
        if (item != null) {
            MakeMoneyTaskInfo info = (MakeMoneyTaskInfo) item;
            AppNavigator.handleJump(info.getJumpInfo());

            if (info.getState() == 0 && info.getJumpInfo() != null
                    && !TextUtils.isEmpty(info.getJumpInfo().getData())) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getJumpInfo().getData());
                    int type = jsonObject.optInt("type");
                    mTipContent = jsonObject.optString("content");
                    int time = jsonObject.optInt("time", 5);
                    if (type == 1) {
                        mRvTasks.removeCallbacks(mRefreshTask);
                        mRvTasks.postDelayed(mRefreshTask, time * 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新标题透明度
     */
    public final void updateTitleAlpha(float scrollY) {
        // Alpha rises linearly over 73dp of scroll. At density 2 that is 146px, so scrollY 73
        // gives a ratio of 0.5 and alpha 127, and 146px or more gives 255.
        float scrollHeight = DensityUtils.dp2px(73.0F);
        int maxAlphaValue = 255;
        float ratory = Math.min(1.0f, (scrollY / scrollHeight));
        int alpha = (int) Math.min(maxAlphaValue, maxAlphaValue * ratory);
        Drawable drawable = mLayoutTitle.getBackground();
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }

        // At the very top the header is transparent, so the icon and title turn white. Past 1px
        // the null tint restores the default icon colour and the title colour changes.
        if (scrollY < 1) {
            ImageViewCompat.setImageTintList(mBackButton, ColorStateList.valueOf(getResources().getColor(R.color.ppx_view_white)));
            titleTextView.setTextColor(getResources().getColor(R.color.ppx_view_white));
        } else {
            ImageViewCompat.setImageTintList(mBackButton, null);
            titleTextView.setTextColor(getResources().getColor(R.color.ppx_text_title));
        }
    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // Results arrive asynchronously in onTaskListLoaded or showLoadError.
        presenter.reloadList();
    }

    @Override
    public MakeMoneyHomePresenter createPresenter() {
        return new MakeMoneyHomePresenter(this, mDefaultType);
    }

    /**
     * This only stops the refresh spinner; the empty state is shown by onTaskListLoaded when both
     * lists are null.
     */
    @Override
    public void showEmpty() {
        // 关闭刷新
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showTaskLoading() {
        // The dialog is shown only while the activity is alive.
        if (ActivityUtils.isAlive(this)) {
            mProgressDialog.setMessage("正在请求服务器...");
            mProgressDialog.show();
        }
    }

    @Override
    public void onTaskSucceeded() {
        mProgressDialog.dismiss();
        // After 3 seconds, if the activity is still alive, the screen shows the refresh spinner
        // and reloads to pick up the new task state.
        mRvTasks.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isAlive(UserReturnTaskListActivity.this)) {
                    return;
                }

                mProgressDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(true);

                loadData();
            }
        }, 3 * 1000);
    }

    @Override
    public void onTaskResult(long score, String content, MakeMoneyTaskInfo taskInfo, int failCode) {
        mProgressDialog.dismiss();
        // Falls back to a default success message when the content is empty, then reloads the
        // lists.
        showToast(TextUtils.isEmpty(content) ? "积分领取成功" : content);
        loadData();
    }

    @Override
    public void onTaskFailed() {
        mProgressDialog.dismiss();
    }

    @Override
    public void hideTaskLoading() {
        if (ActivityUtils.isAlive(this)) {
            mProgressDialog.setMessage("正在请求服务器...");
            mProgressDialog.show();
        }
    }

    @Override
    public void showLoading() {
        if (ActivityUtils.isAlive(this)) {
            mProgressDialog.setMessage("正在请求服务器...");
            mProgressDialog.show();
        }
    }

    @Override
    public void showLoadError() {
        if (mScrollHelper != null) {
            mScrollHelper.showError();
        }
    }

    @Override
    public void onCouponClaimed(int failCode) {
        mProgressDialog.dismiss();
        showToast("领取成功");
        // failCode is used as the index of the claimed reward row. With 3 rewards, failCode 1
        // removes the second row, while failCode 3 removes nothing.
        if (mRewardsAdapter.getItemCount() > failCode) {
            mRewardsAdapter.getDataList().remove(failCode);
            mRewardsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCouponFailed() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onEmpty() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onCoinChanged(long coin) {
    }

    @Override
    public void onTaskListLoaded(TaskListResult shareUtils) {
        // 关闭刷新
        mSwipeRefreshLayout.setRefreshing(false);

        // 隐藏加载提示
        if (mScrollHelper != null) {
            mScrollHelper.showContent();
        }

        // The lists are only updated once initTaskList has created the adapter.
        if (mTasksAdapter == null) {
            return;
        }

        // 设置回归剩余时间
        mTvTimer.setEndTime(shareUtils.getEndTime());
        // The countdown restarts from the end time on every load.
        mTvTimer.startTimer();

        // 获取奖励列表
        List<RewardsTaskInfo> rewardsTaskInfoList = shareUtils.getRewardsList();
        // A null rewards list hides the header and the list, while a non-null one replaces the
        // adapter contents.
        if (rewardsTaskInfoList != null) {
            mTvReward.setVisibility(View.VISIBLE);
            mRvRewards.setVisibility(View.VISIBLE);
            mRewardsAdapter.clear();
            mRewardsAdapter.addAll(rewardsTaskInfoList);
            mRewardsAdapter.notifyDataSetChanged();
        } else {
            mTvReward.setVisibility(View.GONE);
            mRvRewards.setVisibility(View.GONE);
        }

        // 获取任务列表
        List<MakeMoneyTaskInfo> taskInfoList = shareUtils.getTaskList();
        // A null task list leaves the previously shown tasks in place.
        if (taskInfoList != null) {
            mTasksAdapter.clear();
            mTasksAdapter.addAll(taskInfoList);
            mTasksAdapter.notifyDataSetChanged();
        }

        // The empty state appears only when both lists are null; empty but non-null lists still
        // show content.
        if (rewardsTaskInfoList == null && taskInfoList == null) {
            if (mScrollHelper != null) {
                mScrollHelper.showEmpty();
            }
        }
    }

}
