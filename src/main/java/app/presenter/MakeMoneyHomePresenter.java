/*
 * Drives a money-making home screen: task summary, task list, coupon claims and a task-state
 * check. Requests go out through MakeMoneyApi, TaskApi and TaskRewardApi, and their answers return
 * as bus events that onBusEvent sends by name to the handle methods. checkTaskState is different:
 * it runs LoginCheckResult on AsyncLoader. When the server reports a different coin total, two
 * handlers copy it into UserSession and broadcast USER_INFO_CHANGED. onReceive is subscribed to
 * that action through addActions and pushes the session coin to the view. Coupon work uses
 * showLoading, while task checks use the showTaskLoading pair.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import account.UserSession;
import api.LoginCheckResult;
import task.AsyncLoader;
import base.BasePresenter2;
import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.brivivia.sdk.common.core.SDKActions;
import entity.ActiveIntegralInfo;
import entity.TaskListResult;
import request.MakeMoneyApi;
import request.TaskApi;
import request.TaskRewardApi;
import response.ApiResult;
import result.ApiResultParser;
import app.device.ActivityUtils;
import broadcast.BroadcastSender;
import util.BusEventSender;
import util.ToastUtils;

import java.util.ArrayList;

/*
 **赚钱首页任务
 */

public class MakeMoneyHomePresenter extends BasePresenter2<MakeMoneyHomePresenter.MakeMoneyHomeView> {

    /**
     * Task-list category, sent to TaskApi.loadTaskList on every reloadList call.
     */
    public int type;

    public MakeMoneyHomePresenter(MakeMoneyHomeView makeMoneyTaskListView, int type) {
        super(makeMoneyTaskListView);
        this.type = type;
        BusEventSender.register(this, "BUS_GET_ACTIVE_INTEGRAL");
        BusEventSender.register(this, "BUS_LOAD_MAKE_MONEY_TASK_LIST_DATA_BY_TYPE");
        BusEventSender.register(this, "BUS_GET_RETURN_COUPON");
    }

    @Override
    public void onBusEvent(String event, Object... args) {
        super.onBusEvent(event, args);
        if ("BUS_GET_ACTIVE_INTEGRAL".equals(event)) {
            // The active-integral answer goes to handleTaskList; the by-type list event goes to
            // handleTaskListData.
            handleTaskList(args);
        } else if ("BUS_LOAD_MAKE_MONEY_TASK_LIST_DATA_BY_TYPE".equals(event)) {
            handleTaskListData(args);
        } else if ("BUS_GET_RETURN_COUPON".equals(event)) {
            handleCoupon(args);
        }
    }

    /**
     * The view must be an Activity for the alive check. A summary is shown only when the status is
     * 1 and a task is present. Any other data, null included, shows the empty state with the
     * server message, the same as a failed call.
     */
    public final void handleTaskList(Object... args) {
        if (!ActivityUtils.isAlive((Activity) view)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        if (result.isSuccess()) {
            ActiveIntegralInfo info = (ActiveIntegralInfo) result.getData();
            if (info != null && info.getStatus() == 1 && info.getTask() != null) {
                view.onTaskResult(info.getCoin(), info.getTitle(), info.getTask(), info.getIndex());
                // The session is written only when logged in and the value differs. For example,
                // server 120 against session 100 stores 120 and broadcasts, which reaches
                // onReceive and then onCoinChanged. The long coin is narrowed to int when stored.
                if (UserSession.isLogin() && info.getCoin() != UserSession.getUserInfo().getCoin()) {
                    UserSession.getUserInfo().setCoin((int) info.getCoin());
                    BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
                }
            } else {
                view.onEmpty();
                showError(result.getMessage());
            }
        } else {
            view.onEmpty();
            showError(result.getMessage());
        }
    }

    public void claimCoupon(int type) {
        // A null view means nothing to update, so no request is sent.
        if (view == null) {
            return;
        }
        view.showLoading();
        MakeMoneyApi.claimCoupon(type);
    }

    public final void handleCoupon(Object[] args) {
        if (!ActivityUtils.isAlive(view)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        if (result.isSuccess()) {
            // Success data must be an Integer amount; it is unboxed for onCouponClaimed.
            view.onCouponClaimed((Integer) result.getData());
        } else {
            ToastUtils.show(result.getMessage());
            view.onCouponFailed();
        }
    }

    /**
     * There is no alive check here. A successful result must carry a non-null TaskListResult,
     * because its coin is read after the view call.
     */
    public final void handleTaskListData(Object[] args) {
        ApiResult result = ApiResultParser.parse(args);
        if (result.isSuccess()) {
            TaskListResult data = (TaskListResult) result.getData();
            view.onTaskListLoaded(data);

            if (UserSession.isLogin() && data.getCoin() != UserSession.getUserInfo().getCoin()) {
                UserSession.getUserInfo().setCoin((int) data.getCoin());
                BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
            }

        } else {
            view.showEmpty();
        }
    }

    public void reloadList() {
        view.hideLoading();
        TaskApi.loadTaskList(type);
    }

    public void receiveReward(String taskId, int type) {
        view.hideTaskLoading();
        TaskRewardApi.receive(taskId, type);
    }

    /**
     * Uses the task loading pair (showTaskLoading and hideTaskLoading), separate from the coupon
     * showLoading. The view must be an Activity for the cast in the view.
     */
    public void checkTaskState(final String msgId) {
        this.view.showTaskLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<LoginCheckResult>() {
            @Override
            public LoginCheckResult get() {
                return new LoginCheckResult().request(msgId);
            }
        }, new AsyncLoader.AsyncCallback<LoginCheckResult>() {
            @Override
            public void onResult(LoginCheckResult result) {
                // The check result is dropped if the Activity is gone when the background request
                // finishes. Success maps to onTaskSucceeded and anything else to onTaskFailed.
                if (!ActivityUtils.isAlive((Activity) view)) {
                    return;
                }
                if (result.isSuccess()) {
                    view.onTaskSucceeded();
                } else {
                    view.onTaskFailed();
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Runs for every USER_INFO_CHANGED broadcast, including the ones this presenter sends
        // itself. Logged-out users get no coin update.
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)) {
            if (UserSession.isLogin()) {
                view.onCoinChanged((long) UserSession.getUserInfo().getCoin());
            }
        }
    }

    @Override
    public void addActions(ArrayList<String> actionList) {
        super.addActions(actionList);
        // Adds the coin-change broadcast to the base actions so that onReceive is called for it.
        actionList.add(SDKActions.USER_INFO_CHANGED);
    }


    /**
     * View 接口
     */
    public interface MakeMoneyHomeView {

        void showLoading(); // 领券相关

        void onCouponClaimed(int amount);

        void onTaskListLoaded(TaskListResult data);

        void showEmpty();

        void hideLoading();

        void onCouponFailed();

        void showTaskLoading();

        void onTaskFailed();

        void onTaskSucceeded();

        void hideTaskLoading();

        void onTaskResult(long coin, String title, MakeMoneyTaskInfo makeMoneyTaskInfo, int position);

        void onEmpty();

        void onCoinChanged(long coin);

        void showLoadError();
    }
}
