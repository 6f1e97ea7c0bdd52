/*
 * Shows a list of money-making tasks of one type, taken from the intent, and lets the presenter
 * load and refresh it. The nested header helper inflates the header and stores its rule, time and
 * points views back into the activity, where onReward and onCoinChanged fill them. Tapping a task
 * runs its jump. For pending tasks whose jump data has type 1, it also schedules
 * autoCloseRunnable, which asks the presenter for the task state after the given number of
 * seconds. The presenter's callbacks then show or dismiss the shared progress dialog, refresh the
 * list, or patch a single row.
 */
package com.brivivia.android.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.brivivia.android.ui.adapter.MakeMoneyTaskListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import helper.BaseListHelper;

import java.lang.ref.SoftReference;

import app.action.AppNavigator;

import org.json.JSONException;
import org.json.JSONObject;

import app.presenter.MakeMoneyTaskListPresenter;

import app.device.ActivityUtils;

/**
 * 赚钱任务列表
 */
public class MakeMoneyTaskListActivity extends BaseListActivity<MakeMoneyTaskListPresenter, MakeMoneyTaskInfo> implements MakeMoneyTaskListPresenter.MakeMoneyTaskListView, View.OnClickListener {

    /**
     * Set from the intent in createPresenter. The title switch in onCreate reads it only after
     * super.onCreate returns.
     */
    public int taskType = 1;
    public TextView ruleText;
    public TextView timeText;
    public TextView integralText;
    public AlphaButton integralMallButton;
    public ProgressDialog progressDialog;
    public String taskContent;
    /**
     * Starts true so the resume that follows creation skips the extra refresh; every later resume
     * refreshes.
     */
    public boolean skipNextResumeRefresh = true;

    @Override
    public MakeMoneyTaskListPresenter createPresenter() {
        // A missing extra falls back to 1, the same as the field's default.
        taskType = getIntent().getIntExtra("INTENT_KEY_TYPE", 1);
        return new MakeMoneyTaskListPresenter(this, taskType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView.setBackgroundResource(R.color.ppx_view_bg);

        String title = "";
        // Any value outside 1 to 4 leaves the title empty.
        switch (taskType) {
            case 1:
                title = "限时活动";
                break;
            case 2:
                title = "每日任务";
                break;
            case 3:
                title = "新手任务";
                break;
            case 4:
                title = "成就任务";
                break;
            default:
                break;
        }
        setTitleText(title);

        // Not cancelable, so the user cannot dismiss it while a task report is in progress.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back cancels a pending state check from onItemClick. With time 5, returning after
        // 3 seconds drops the check; returning after 6 seconds finds it already run.
        recyclerView.removeCallbacks(autoCloseRunnable);
        if (skipNextResumeRefresh) {
            skipNextResumeRefresh = false;
            return;
        }
        if (swipeRefreshLayout != null && presenter != null) {
            swipeRefreshLayout.setRefreshing(true);
            // The spinner shows at once, but the presenter refresh starts only 2000 ms later.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.refresh();
                }
            }, 2000L);
        }
    }

    @Override
    public void onItemClick(int pos, MakeMoneyTaskInfo item) {
        if (item == null) {
            return;
        }
        // The jump runs for every non-null item, whatever its state.
        AppNavigator.handleJump(item.getJumpInfo());
        // Only items with state 0 and non-empty jump data go on to parse a timed check.
        if (item.getState() == 0 && item.getJumpInfo() != null && !TextUtils.isEmpty(item.getJumpInfo().getData())) {
            try {
                JSONObject jsonObject = new JSONObject(item.getJumpInfo().getData());
                int type = jsonObject.optInt("type");
                // taskContent is overwritten even when type is not 1, and autoCloseRunnable reads
                // whatever value is latest.
                taskContent = jsonObject.optString("content");
                // A missing time means 5 seconds. Zero posts the check with no delay, and a
                // negative value skips it. For {"type":1,"time":10}, the check runs after 10000
                // ms.
                int time = jsonObject.optInt("time", 5);
                if (time >= 0 && type == 1) {
                    // Removing first keeps at most one pending check, so only the last tapped task
                    // is checked.
                    recyclerView.removeCallbacks(autoCloseRunnable);
                    recyclerView.postDelayed(autoCloseRunnable, time * 1000L);
                }
            } catch (JSONException e) {
                // With malformed JSON the jump has already run; only the timed check is lost.
                e.printStackTrace();
            }
        }
    }

    @Override
    public BaseListHelper createListHelper() {
        return new MakeMoneyHeaderProvider(this);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<MakeMoneyTaskInfo, ?> createAdapter() {
        return new MakeMoneyTaskListAdapter(presenter);
    }

    @Override
    public void showLoading() {
        if (progressDialog != null && ActivityUtils.isAlive(this)) {
            // Shown while a finished task is being reported; onTaskResult, onFailed or onSucceeded
            // dismiss it.
            progressDialog.setMessage("完成任务，正在向服务器反馈任务状态");
            progressDialog.show();
        }
    }

    @Override
    public void onSucceeded() {
        // Waits 3000 ms, then dismisses the dialog and reloads the list, unless the activity has
        // died in the meantime.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isAlive(MakeMoneyTaskListActivity.this)) {
                    return;
                }
                progressDialog.dismiss();

                swipeRefreshLayout.setRefreshing(true);
                presenter.refresh();
            }
        }, 3000L);

    }

    @Override
    public void onFailed() {
        progressDialog.dismiss();
    }

    @Override
    public void hideLoading() {
        if (ActivityUtils.isAlive(this)) {
            progressDialog.setMessage("正在请求服务器...");
            progressDialog.show();
        }
    }

    @Override
    public void onReward(String rule, String time, long coin) {
        // The rule is rendered as HTML, and the time view is hidden whenever the time text is
        // empty.
        ruleText.setText(Html.fromHtml(rule));
        timeText.setText(time);
        integralText.setText("我的积分：" + coin);
        timeText.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEmpty() {
        if (progressDialog != null && ActivityUtils.isAlive(this)) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onTaskResult(long coin, String msg, MakeMoneyTaskInfo info, int pos) {
        if (!ActivityUtils.isAlive(this)) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Falls back to a default success toast when the server message is empty.
        showToast(TextUtils.isEmpty(msg) ? "积分领取成功" : msg);

        onCoinChanged(coin);
        // Only a pos below the item count is patched. A non-null info replaces that row and null
        // removes it; with 3 rows and pos 2, a null info leaves 2.
        if (adapter != null && adapter.getItemCount() > pos) {
            if (info != null) {
                adapter.getDataList().set(pos, info);
            } else {
                adapter.getDataList().remove(pos);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_integral_mall) {
            AppNavigator.openIntegralMall();
        }
    }

    @Override
    public void onCoinChanged(long coin) {
        // Stays null until the header has been created, so early calls are ignored.
        if (integralText != null) {
            integralText.setText("我的积分：" + coin);
        }
    }

    /**
     * Posted on recyclerView by onItemClick and removed in onResume. An empty taskContent means no
     * request.
     */
    public final Runnable autoCloseRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(taskContent)) {
                presenter.loadTaskState(taskContent);
            }
        }
    };

    public static class MakeMoneyHeaderProvider extends BaseListHelper<MakeMoneyTaskInfo> {
        /**
         * Held softly, so the helper does not keep the activity reachable on its own.
         */
        public final SoftReference<MakeMoneyTaskListActivity> activityRef;

        public MakeMoneyHeaderProvider(MakeMoneyTaskListActivity activity) {
            // Reads the activity's recyclerView and listCallback, so they must already exist when
            // the helper is built.
            super(activity.recyclerView, activity.listCallback);
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            final MakeMoneyTaskListActivity activity = activityRef.get();
            if (activity == null) {
                // If the activity has been collected, the base class's header is used instead.
                return super.createHeaderView();
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.app_view_header_make_money_task, null);
            activity.ruleText = view.findViewById(R.id.tv_rule);
            activity.timeText = view.findViewById(R.id.tv_time);
            activity.integralText = view.findViewById(R.id.tv_myintegral);
            activity.integralMallButton = view.findViewById(R.id.btn_integral_mall);
            // The activity's onClick routes this button to the points mall.
            activity.integralMallButton.setOnClickListener(activity);
            return view;
        }
    }

}
