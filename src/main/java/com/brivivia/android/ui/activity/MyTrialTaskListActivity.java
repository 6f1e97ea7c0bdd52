/*
 * Lists the user's trial-play tasks through a ListLoader and counts each task's remaining time
 * down once per second. Every refresh or page load calls restartCountDown, which replaces any
 * running timer. Each tick lowers every positive remaining time by 1 and redraws all rows with an
 * "updateView" payload. The timer stops once no task has time left, and it is also cancelled in
 * onDestroy. The timer reads its data through the adapter field set in createAdapter.
 */
package com.brivivia.android.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.TrialTaskListInfo;
import com.brivivia.android.ui.adapter.MyTrialTaskListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import app.action.AppNavigator;

import app.device.DensityUtil;

import loader.ListLoader;

import paging.PageData;

/**
 * 我的试玩任务
 */
public class MyTrialTaskListActivity extends BaseListActivity<ListLoader<TrialTaskListInfo>, TrialTaskListInfo> {
    /**
     * At most one timer is kept; restartCountDown and onDestroy cancel it before dropping it.
     */
    public CountDownTimer countDownTimer;

    public MyTrialTaskListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.recyclerView.setBackgroundResource(R.color.ppx_view_bg);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.recyclerView.getLayoutParams();
        // The list gets a 10dp top gap through its existing margin params.
        params.setMargins(0, DensityUtil.dp2px(10.0F), 0, 0);
        setTitleText("我的试玩任务");

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from reaching the adapter after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDataRefreshed(PageData<TrialTaskListInfo> info, boolean isFullData) {
        super.onDataRefreshed(info, isFullData);
        restartCountDown();
    }

    @Override
    public void onDataLoaded(PageData<TrialTaskListInfo> info, boolean isFullData) {
        super.onDataLoaded(info, isFullData);
        restartCountDown();
    }

    /**
     * 重新绑定列表时重新开始计时
     */
    public final void restartCountDown() {
        // Without this cancel, two timers would each lower the same items, taking off 2 per
        // second.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The timer runs 100 × 60 × 1000 = 6,000,000 ms, which is 100 minutes of ticks 1000 ms
        // apart. A task that starts at 5 reaches 0 after five ticks, and onFinish does nothing
        // when the time runs out.
        countDownTimer = new CountDownTimer(100 * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                boolean isCompleteAll = true;
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    TrialTaskListInfo info = adapter.getDataList().get(i);
                    // Values at 0 or below are skipped, so remaining times never go negative.
                    if (info.getRemainingTime() > 0) {
                        info.setRemainingTime(info.getRemainingTime() -1);
                        adapter.getDataList().set(i, info);
                        isCompleteAll = false;
                    }
                }

                // The range starts at 0 and spans the item count plus the header count. The
                // "updateView" payload lets the adapter's partial bind refresh only the timer
                // views.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount() + adapter.getHeaderCount(), "updateView");

                // If no task had time left on this tick, including when the list is empty, the
                // timer stops here.
                if (isCompleteAll) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<TrialTaskListInfo, ?> createAdapter() {
        // The adapter is kept in a field because the countdown reads and writes its data list.
        adapter = new MyTrialTaskListAdapter();
        return adapter;
    }

    @Override
    public ListLoader<TrialTaskListInfo> createPresenter() {
        return new ListLoader<>(this, TrialTaskListInfo.class, 11126, false);
    }

    @Override
    public void onItemClick(int position, TrialTaskListInfo info) {
        // The numeric task id is passed to the navigator as a string.
        AppNavigator.openTrialTaskDetail(String.valueOf(info.getTaskId()));
    }
}
