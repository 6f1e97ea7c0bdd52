/*
 * Shows one tab of the task list, filled from pages the presenter loads, and runs the follow-up
 * flows a task click can start. A click always navigates through AppNavigator first. For a pending
 * report-type task it also schedules reportRunnable, which asks the presenter to report; the
 * presenter answers through the view callbacks, which drive the shared progressDialog and refresh
 * the list. Rewards arriving through onTaskRewarded update the clicked row in place and pass the
 * new points to a hosting TaskCenterActivity. createPresenter passes whatever taskType holds when
 * it is called, so the argument value only reaches the presenter if readArguments has run before
 * it.
 */
package com.brivivia.android.ui2.taskcenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import app.action.AppNavigator;

import app.device.ActivityUtils;

import paging.PageData;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCenterListFragment extends BaseMvpFragment<TaskCenterListPresenter> implements
        TaskCenterListPresenter.TaskCenterListView,
        BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_bottom)
    public LinearLayout mLayoutBottom;
    @BindView(R.id.tv_task_tips)
    public TextView mTvTaskTips;

    public ProgressDialog progressDialog;
    public NewTaskListAdapter adapter;
    public String tipContent;
    /**
     * Keeps its starting value of 1 when the fragment has no arguments bundle; readArguments uses
     * a different default when the bundle lacks the key.
     */
    public int taskType = 1;

    /**
     * Stores the type under INTENT_KEY_TYPE, which readArguments later copies into taskType.
     */
    public static TaskCenterListFragment newInstance(int taskType) {
        TaskCenterListFragment fragment = new TaskCenterListFragment();
        Bundle args = new Bundle();
        args.putInt("INTENT_KEY_TYPE", taskType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_task_center_list;
    }

    @Override
    public TaskCenterListPresenter createPresenter() {
        return new TaskCenterListPresenter(this, taskType);
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (item == null) {
            return;
        }
        MakeMoneyTaskInfo taskInfo = (MakeMoneyTaskInfo) item;
        AppNavigator.handleJump(taskInfo.getJumpInfo());

        //判断是否为未处理状态 和 上报类型任务
        if (taskInfo.getState() != 0 || taskInfo.getJumpInfo() == null || TextUtils.isEmpty(taskInfo.getJumpInfo().getData())) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(taskInfo.getJumpInfo().getData());
            int type = jsonObject.optInt("type");
            int time = jsonObject.optInt("time", 5);
            // Only type 1 schedules a report; time is in seconds and defaults to 5 when absent.
            // Example: {"type":1,"time":3,"content":"abc"} posts reportRunnable to run 3000 ms
            // later with tipContent "abc". Removing earlier callbacks first means a second
            // qualifying click cancels the pending report and replaces both its delay and its
            // content.
            if (time >= 0 && type == 1) {
                mRecyclerView.removeCallbacks(reportRunnable);
                tipContent = jsonObject.optString("content");
                mRecyclerView.postDelayed(reportRunnable, time * 1000L);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemChanged(int position) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setBackgroundResource(R.color.ppx_view_bg);

        // Created once per view and shared by the requesting, reporting and reward flows. The user
        // cannot dismiss it, so every flow that shows it has to reach a dismiss call.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewTaskListAdapter(presenter);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        presenter.refresh();
    }

    //获取RecyclerView
    public RecyclerView getRecyclerView() {
        if (mRecyclerView != null) {
            return mRecyclerView;
        }
        return null;
    }

    @Override
    public void onDataLoaded(PageData<MakeMoneyTaskInfo> data, boolean isReloadData) {
        // Replaces the whole list with the delivered page instead of appending, so the adapter
        // holds only the most recent page.
        adapter.clear();
        adapter.addAll(data.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataRefreshed(PageData<MakeMoneyTaskInfo> data, boolean isReloadData) {
        // Same replacement as onDataLoaded, so a refresh and a load deliver identical results on
        // screen.
        adapter.clear();
        adapter.addAll(data.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadMoreFailed() {

    }

    @Override
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With a bundle but no INTENT_KEY_TYPE entry, the type becomes 2, unlike the field's
            // starting value of 1.
            taskType = bundle.getInt("INTENT_KEY_TYPE", 2);
        }
    }

    /**
     * 显示任务进度提示
     */
    @Override
    public void showTaskTips(String tips, String typeName, long num) {
        // tips is rendered as HTML; a null or empty value hides the whole bottom bar instead of
        // showing an empty line.
        if (!TextUtils.isEmpty(tips)) {
            mTvTaskTips.setText(Html.fromHtml(tips));
            mLayoutBottom.setVisibility(View.VISIBLE);
        } else {
            mLayoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 显示请求服务器进度
     */
    @Override
    public void showRequestingProgress() {
        if (ActivityUtils.isAlive(this)) {
            progressDialog.setMessage("正在请求服务器...");
            progressDialog.show();
        }
    }

    /**
     * 上报数据成功
     */
    @Override
    public void onReportSuccess() {
        // Waits 3 seconds before dismissing the progress and reloading. It checks that the
        // fragment is still alive because the fragment may have gone away during the delay.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isAlive(TaskCenterListFragment.this)) {
                    return;
                }
                progressDialog.dismiss();
                presenter.refresh();
            }
        }, 3000);
    }

    /**
     * 上报失败
     */
    @Override
    public void onReportFailed() {
        progressDialog.dismiss();
    }

    /**
     * 显示上报进度
     */
    @Override
    public void showReportingProgress() {
        if (progressDialog != null && ActivityUtils.isAlive(this)) {
            progressDialog.setMessage("完成任务，正在向服务器反馈任务状态");
            progressDialog.show();
        }
    }

    /**
     * 任务完成领取奖励
     */
    @Override
    public void onTaskRewarded(long num, String msg, MakeMoneyTaskInfo taskInfo, int position) {
        if (ActivityUtils.isAlive(this)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (TextUtils.isEmpty(msg)) {
                // Falls back to a default success message when the server sends none.
                msg = "积分领取成功";
            }
            showToast(msg);

            //更新财富中心积分
            updateIntegral(num);

            // Guards against a position past the end, for example position 5 when the adapter
            // holds 5 items; the toast and points update have already run by then. A returned task
            // replaces the row at that position, while a null task removes it and shifts later
            // rows up by one.
            if (adapter == null || adapter.getItemCount() <= position) {
                return;
            }
            if (taskInfo != null) {
                adapter.getDataList().set(position, taskInfo);
            } else {
                adapter.getDataList().remove(position);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新财富中心积分
     */
    @Override
    public void updateIntegral(long num) {
        // Points reach the header only when the fragment sits in a TaskCenterActivity; in any
        // other host the call does nothing.
        if (getActivity() != null && getActivity() instanceof TaskCenterActivity) {
            TaskCenterActivity centerActivity = (TaskCenterActivity) getActivity();
            centerActivity.showIntegral(num);
        }
    }

    /**
     * 隐藏进度
     */
    @Override
    public void dismissProgress() {
        if (progressDialog != null && ActivityUtils.isAlive(this)) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads tipContent when it runs, not when it was posted, so it reports whatever content the
     * latest qualifying click stored. Empty content skips the report.
     */
    public final Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(tipContent)) {
                presenter.reportTask(tipContent);
            }
        }
    };
}
