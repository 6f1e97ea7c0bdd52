/*
 * Loads a paged task list through BaseListPresenter and adds coin and reward handling on top.
 * loadData asks TaskApi for pages of 10 under the event name it is given. When refresh or
 * load-more answers arrive, handleUserInfoChanged also looks for optional reward fields in them.
 * The active-integral event feeds handleTaskInfo. Both that path and the reward path copy a
 * changed coin into UserSession and broadcast USER_INFO_CHANGED, which onReceive turns into
 * onCoinChanged. loadTaskState checks a message id on AsyncLoader between showLoading and the
 * result callbacks.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import account.UserSession;
import api.LoginCheckResult;
import task.AsyncLoader;
import com.brivivia.android.common.entity.MakeMoneyTaskInfo;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import entity.ActiveIntegralInfo;
import request.TaskApi;
import request.TaskRewardApi;
import response.ApiResult;
import result.ApiResultParser;
import app.device.ActivityUtils;
import broadcast.BroadcastSender;
import util.BusEventSender;

import java.util.ArrayList;

/*
 **任务中心任务数据
 */
public class MakeMoneyTaskListPresenter extends BaseListPresenter<MakeMoneyTaskListPresenter.MakeMoneyTaskListView, MakeMoneyTaskInfo> {


    /**
     * Task category, sent with every page request.
     */
    public int type;

    public MakeMoneyTaskListPresenter(MakeMoneyTaskListView makeMoneyTaskListView, int type) {
        super(makeMoneyTaskListView);
        this.type = type;
        BusEventSender.register(this, "BUS_GET_ACTIVE_INTEGRAL");
    }


    @Override
    public void onBusEvent(String event, Object... args) {
        super.onBusEvent(event, args);
        // After super.onBusEvent has run, each refresh and load-more answer is also checked for
        // reward fields.
        if (refreshEvent.equals(event) || loadMoreEvent.equals(event)) {
            handleUserInfoChanged(args);
        }
        if ("BUS_GET_ACTIVE_INTEGRAL".equals(event)) {
            handleTaskInfo(args);
        }
    }

    /**
     * Shows the summary only when the status is 1 and a task is present. Any other data, or a
     * failed call, gives onEmpty plus the server message. The view must be an Activity for the
     * alive check.
     */
    public final void handleTaskInfo(Object... args) {
        if (!ActivityUtils.isAlive((Activity) view)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        if (result.isSuccess()) {
            ActiveIntegralInfo info = (ActiveIntegralInfo) result.getData();
            if (info != null && info.getStatus() == 1 && info.getTask() != null) {
                view.onTaskResult(info.getCoin(), info.getTitle(), info.getTask(), info.getIndex());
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

    public final void handleUserInfoChanged(Object... args) {
        // Reward data is read only when there are more than 3 args: args[1] message, args[2] coin,
        // args[3] url. args[2] must be a boxed Long. An Integer or any other mismatch throws, is
        // caught, and the event is ignored.
        if (args == null || args.length <= 3) {
            return;
        }
        try {
            String msg = (String) args[1];
            long coin = (long) args[2];
            String url = (String) args[3];
            if (!ActivityUtils.isAlive((Activity) view)) {
                return;
            }
            // The reward is shown before the coin sync, so the view receives the server's coin
            // even when the session already holds that value.
            view.onReward(msg, url, coin);
            if (UserSession.isLogin() && coin != UserSession.getUserInfo().getCoin()) {

                // The coin is narrowed to int when stored. The broadcast comes back through
                // onReceive to refresh the shown total.
                UserSession.getUserInfo().setCoin((int) coin);
                BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)) {
            if (UserSession.isLogin()) {
                view.onCoinChanged((long) UserSession.getUserInfo().getCoin());
            }
        }
    }

    @Override
    public void addActions(ArrayList<String> actionList) {
        super.addActions(actionList);
        actionList.add(SDKActions.USER_INFO_CHANGED);
    }

    @Override
    public void loadData(String eventName, int page, String lastId) {
        // The page size is fixed at 10. eventName is the refresh or load-more name, which
        // onBusEvent compares against when the answer arrives.
        TaskApi.loadTasks(eventName, type, page, lastId, 10);
    }


    public void receiveReward(String taskId, int type) {
        view.hideLoading();
        TaskRewardApi.receive(taskId, type);
    }

    /**
     * The result is ignored once the Activity is gone. Otherwise success maps to onSucceeded and
     * any failure to onFailed.
     */
    public void loadTaskState(final String msgId) {
        this.view.showLoading();
        AsyncLoader.execute(new AsyncLoader.AsyncSupplier<LoginCheckResult>() {
            @Override
            public LoginCheckResult get() {
                return new LoginCheckResult().request(msgId);
            }
        }, new AsyncLoader.AsyncCallback<LoginCheckResult>() {
            @Override
            public void onResult(LoginCheckResult result) {
                if (!ActivityUtils.isAlive((Activity) view)) {
                    return;
                }
                if (result.isSuccess()) {
                    view.onSucceeded();
                } else {
                    view.onFailed();
                }
            }
        });
    }

    /**
     * View 接口
     */
    public interface MakeMoneyTaskListView extends BaseListPresenter.BaseListView<MakeMoneyTaskInfo> {
        void showLoading();

        void onFailed();

        void onSucceeded();

        void hideLoading();

        void onReward(String msg, String url, long coin);

        void onTaskResult(long coin, String title, MakeMoneyTaskInfo makeMoneyTaskInfo, int position);

        void onEmpty();

        void onCoinChanged(long coin);
    }
}
