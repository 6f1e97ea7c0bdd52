/*
 * Detail screen for one trial task, driven by two bus tags. loadDetail shows the loading state and
 * requests the detail; the signup request answers on a second tag. bindDetail stores each detail
 * reply, fills the views and sets the action button from the status. A successful signup reloads
 * the detail so the button moves on. Status 0 gives signup and status 1 gives play; any other
 * status shows its text on a disabled button.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.TrialTaskListAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.bumptech.glide.Glide;

import api.TrialTaskApi;
import app.action.AppNavigator;
import app.device.ActivityUtils;
import loading.LoadingHelper;
import resp.TrialTaskDetailResp;
import response.ApiResult;
import result.ApiResultParser;
import util.BusEventSender;
import util.ToastUtils;

/**
 * 试玩任务详情（key_app_id 为试玩任务的游戏 id）：游戏、奖励、要求和状态；未报名时报名，进行中时去游戏详情下载试玩
 */
public class TrialTaskDetailActivity extends BaseTitleActivity {

    /**
     * Zero when the extra is missing or not a number; the request is still sent with that value.
     */
    public int appId;
    public TrialTaskDetailResp detail;
    public LoadingHelper loadingHelper;
    public Button actionButton;

    @Override
    public void getIntentData() {
        try {
            // parseInt throws for null or non-numeric text such as 'abc', and the catch falls back
            // to 0.
            appId = Integer.parseInt(getIntent().getStringExtra("key_app_id"));
        } catch (Exception e) {
            appId = 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_trial_task_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("试玩任务");
        // Both tags are registered before the first load, so neither reply is missed.
        BusEventSender.register(this, "BUS_GET_TRIAL_TASK_DETAIL", "BUS_SIGNUP_TRIAL_TASK_DETAIL");
        actionButton = findViewById(R.id.btn_action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
        // Must exist before loadDetail, which shows its loading state.
        loadingHelper = new LoadingHelper(findViewById(R.id.layout_trial_detail));
        loadDetail();
    }

    public final void loadDetail() {
        loadingHelper.showLoading();
        TrialTaskApi.loadTrialTaskDetail(appId);
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        super.onBusEvent(tag, args);
        // Replies are dropped unless ActivityUtils reports this screen as alive.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        if ("BUS_GET_TRIAL_TASK_DETAIL".equals(tag)) {
            if (result.isSuccess() && result.getData() instanceof TrialTaskDetailResp) {
                loadingHelper.showContent();
                bindDetail((TrialTaskDetailResp) result.getData());
            } else {
                // On failure, the error view's retry runs the whole load again.
                loadingHelper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDetail();
                    }
                });
            }
        } else if ("BUS_SIGNUP_TRIAL_TASK_DETAIL".equals(tag)) {
            if (result.isSuccess()) {
                ToastUtils.show("报名成功");
                // Reloads instead of editing locally, so the status, reward and button all come
                // from the server.
                loadDetail();
            } else {
                ToastUtils.show(result.getMessage());
            }
        }
    }

    public final void bindDetail(TrialTaskDetailResp detail) {
        // Stored for onActionClick, which does nothing until the first detail has arrived.
        this.detail = detail;
        AppInfo app = detail.getAppInfo();
        if (app != null) {
            Glide.with(this).load(app.getIcon()).placeholder(R.drawable.app_img_default_icon)
                    .into((ImageView) findViewById(R.id.iv_icon));
        }
        ((TextView) findViewById(R.id.tv_app_name)).setText(app != null ? app.getAppName() : detail.getTitle());
        ((TextView) findViewById(R.id.tv_reward)).setText(detail.getReward());
        String status = detail.getStatusText() == null ? "" : detail.getStatusText();
        // Only an ongoing task with time left gets the countdown; for example, 90 remaining
        // seconds appends '  剩余 ' and TrialTaskListAdapter's formatting of 90.
        if (detail.getStatus() == 1 && detail.getRemainingTime() > 0) {
            status = status + "  剩余 " + TrialTaskListAdapter.formatSeconds(detail.getRemainingTime());
        }
        ((TextView) findViewById(R.id.tv_status)).setText(status);
        ((TextView) findViewById(R.id.tv_rule)).setText(TextUtils.isEmpty(detail.getRule()) ? "" : Html.fromHtml(detail.getRule()));
        // For any other status, the button repeats the status text; no countdown is added there,
        // since that applies only to status 1.
        actionButton.setText(detail.getStatus() == 0 ? "立即报名" : detail.getStatus() == 1 ? "去试玩" : status);
        // Only statuses 0 and 1 leave the button clickable.
        actionButton.setEnabled(detail.getStatus() == 0 || detail.getStatus() == 1);
    }

    public final void onActionClick() {
        if (detail == null) {
            return;
        }
        if (detail.getStatus() == 0) {
            TrialTaskApi.signupTrialTask(appId);
        } else if (detail.getStatus() == 1 && detail.getAppInfo() != null) {
            AppNavigator.openGameDetailAutoDownload(detail.getAppInfo().getAppId(), detail.getAppInfo().getAppName(), getPageSource());
        }
    }
}
