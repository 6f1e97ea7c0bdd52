/*
 * Loads task list pages for one task type and turns bus events and broadcasts into calls on the
 * list view. onBusEvent sends list refresh and load-more results to the tips handler, and the
 * BUS_GET_ACTIVE_INTEGRAL event to the reward handler. Both handlers copy the returned total
 * points into UserSession when they differ and send USER_INFO_CHANGED; onReceive handles that
 * action by passing the stored score to view.updateIntegral. reportTask runs a LoginCheckResult
 * request through AsyncLoader and reports success or failure back to the view.
 */
package com.brivivia.android.ui2.taskcenter;

import app.device.ActivityUtils;

import api.LoginCheckResult;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import broadcast.BroadcastSender;
import util.BusEventSender;

import task.AsyncLoader;

import response.ApiResult;
import result.ApiResultParser;

import entity.ActiveIntegralInfo;

import api.TaskActionApi;
import api.TaskListApi;

import account.UserSession;

import java.util.ArrayList;

public class TaskCenterListPresenter extends BaseListPresenter<TaskCenterListPresenter.TaskCenterListView, MakeMoneyTaskInfo> {

    public int taskType;

    public TaskCenterListPresenter(TaskCenterListView view, int taskType) {
        super(view);
        this.taskType = taskType;
        // The event code must match the one onBusEvent checks, or reward results never reach
        // handleIntegralResult.
        BusEventSender.register(this, "BUS_GET_ACTIVE_INTEGRAL");
    }

    @Override
    public void loadData(String action, int type, String bindParam) {
        // Every page request uses this presenter's taskType and a fixed page size of 10.
        TaskListApi.requestList(action, taskType, type, bindParam, 10);
    }

    @Override
    public void onBusEvent(String eventCode, Object... argArray) {
        // The base class handles the event first; list results then also go to the tips handler,
        // which reads the extra arguments of the same event.
        super.onBusEvent(eventCode, argArray);
        if (refreshEvent.equals(eventCode) || loadMoreEvent.equals(eventCode)) {
            handleTaskTipsEvent(argArray);
        }
        if ("BUS_GET_ACTIVE_INTEGRAL".equals(eventCode)) {
            handleIntegralResult(argArray);
        }
    }

    public final void handleIntegralResult(Object... agrs) {
        // Drops the result if the view is no longer alive, so no dialog or toast is touched after
        // the view is gone.
        if (!ActivityUtils.isAlive(view)) {
            return;
        }
        ApiResult listResult = ApiResultParser.parse(agrs);
        if (listResult.isSuccess()) {
            ActiveIntegralInfo data = (ActiveIntegralInfo) listResult.getData();
            // A reward counts only when the result succeeded, its status is 1 and a task is
            // attached. Every other case dismisses the progress and shows the result's message.
            if (data != null && data.getStatus() == 1 && data.getTask() != null) {
                //领取积分成功
                view.onTaskRewarded(data.getCoin(), data.getTitle(), data.getTask(), data.getIndex());
                // The coin value is treated as the new total. For example, coin 120 against a
                // stored score of 100 sets the score to 120 and broadcasts USER_INFO_CHANGED. The
                // cast to int keeps only the low 32 bits of the long.
                if (UserSession.isLogin() && data.getCoin() != UserSession.getUserInfo().getScore()) {
                    // 如果用户信息总积分和返回值不一样则更新
                    UserSession.getUserInfo().setScore((int) data.getCoin());
                    BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
                }
            } else {
                // 领取失败
                view.dismissProgress();
                showError(listResult.getMessage());
            }
        } else {
            //领取失败
            view.dismissProgress();
            showError(listResult.getMessage());
        }
    }

    //处理任务提示与积分事件
    public final void handleTaskTipsEvent(Object... agrs) {
        try {
            // Fewer than 4 arguments (no tips, points and type name) is ignored. A wrong
            // type at those indexes throws ClassCastException, which the catch swallows.
            if (agrs == null || agrs.length <= 3) {
                return;
            }
            // Index 0 is not read here. Index 1 holds the tips HTML, index 2 the total points as a
            // boxed long, and index 3 the type name.
            String tips = (String) agrs[1];
            long integral = (long) agrs[2];
            String typeName = (String) agrs[3];

            if (!ActivityUtils.isAlive(view)) {
                return;
            }
            view.showTaskTips(tips, typeName, integral);
            if (UserSession.isLogin() && integral != UserSession.getUserInfo().getScore()) {
                // 如果用户信息总积分和返回值不一样则更新
                UserSession.getUserInfo().setScore((int) integral);
                BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击开始任务
    public void startTask(String taskId, int curClickPos) {
        // Shows the shared dialog before the call; in this class, only dismissProgress and
        // onTaskRewarded lead to closing it.
        view.showRequestingProgress();
        TaskActionApi.startTask(taskId, curClickPos);
    }

    //任务上报数据
    public void reportTask(final String data) {
        // The reporting dialog stays up through the request; onReportSuccess closes it after a
        // delay and onReportFailed closes it at once.
        view.showReportingProgress();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<LoginCheckResult>() {
            @Override
            public LoginCheckResult get() {
                return new LoginCheckResult().request(data);
            }
        }, new AsyncLoader.AsyncCallback<LoginCheckResult>() {
            @Override
            public void onResult(LoginCheckResult result) {
                // Checks the view again because it can be gone by the time the result arrives.
                if (!ActivityUtils.isAlive(view)) {
                    return;
                }
                if (result.isSuccess()) {
                    //上报成功
                    view.onReportSuccess();

                } else {
                    //上报失败
                    view.onReportFailed();
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Only USER_INFO_CHANGED with a logged-in user updates the points display, using the score
        // held in UserSession.
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED) && UserSession.isLogin()) {
            view.updateIntegral(UserSession.getUserInfo().getScore());
        }
    }

    @Override
    public void addActions(ArrayList<String> data) {
        super.addActions(data);
        // Keeps the base actions and adds USER_INFO_CHANGED so onReceive can respond to it.
        data.add(SDKActions.USER_INFO_CHANGED);
    }

    public interface TaskCenterListView extends BaseListPresenter.BaseListView<MakeMoneyTaskInfo> {
        //显示上报进度
        void showReportingProgress();

        //上报成功
        void onReportSuccess();

        //上报失败
        void onReportFailed();

        //展示进度
        void showRequestingProgress();

        //显示任务进度提示
        void showTaskTips(String tips, String typeName, long num);

        //领取积分成功
        void onTaskRewarded(long num, String msg, MakeMoneyTaskInfo taskInfo, int position);

        // 隐藏进度
        void dismissProgress();

        //更新财富中心积分
        void updateIntegral(long num);

    }
}
