/*
 * Shows recommended tasks and keeps a coin figure current. reloadRecommend asks TaskApi for the
 * list, and the answer returns as a bus event that handleRecommendTasks parses. The coin can
 * change from two sources. One is a sign-in score bus event carrying the new value as its first
 * argument. The other is the USER_INFO_CHANGED broadcast, for which the value is read from
 * UserSession.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import account.UserSession;
import base.BasePresenter2;
import com.brivivia.sdk.common.core.SDKActions;
import entity.MakeMoneyInfo;
import request.TaskApi;
import response.ApiResult;
import result.ApiResultParser;
import app.device.ActivityUtils;
import util.BusEventSender;

import java.util.ArrayList;

/**
 * 推荐任务
 *
 */
public class RecommendTaskPresenter extends BasePresenter2<RecommendTaskPresenter.RecommendTaskView> {

    public RecommendTaskPresenter(RecommendTaskView recommendTaskView) {
        super(recommendTaskView);
        BusEventSender.register(this, "BUS_MAKE_MONEY_LOAD_RECOMMEND_TAKS_LIST");
        BusEventSender.register(this, "BUS_SIGN_IN_SCORE_REFRESH");
    }

    @Override
    public void onBusEvent(String event, Object... args) {
        super.onBusEvent(event, args);
        if ("BUS_MAKE_MONEY_LOAD_RECOMMEND_TAKS_LIST".equals(event)) {
            handleRecommendTasks(args);
        } else if ("BUS_SIGN_IN_SCORE_REFRESH".equals(event)) {
            // Null or empty args end handling. A first argument that is not a Number is ignored;
            // any Number, Integer or Long, becomes a long, so Integer 50 gives 50L.
            if (args == null || args.length < 1) {
                return;
            }
            Object arg = args[0];
            if (arg instanceof Number) {
                view.onCoinChanged(((Number) arg).longValue());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (TextUtils.equals(SDKActions.USER_INFO_CHANGED, intent.getAction())) {
            // Logged-out users are shown 0 rather than the previous figure.
            long currentCoin = UserSession.isLogin() ? (long) UserSession.getUserInfo().getCoin() : 0;
            view.onCoinChanged(currentCoin);
        }
    }

    @Override
    public void addActions(ArrayList<String> actionList) {
        super.addActions(actionList);
        actionList.add(SDKActions.USER_INFO_CHANGED);
    }

    public final void handleRecommendTasks(Object[] args) {
        // Answers that arrive after the view is gone are dropped. A failed call shows the empty
        // state without a message.
        if (!ActivityUtils.isAlive(view)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);
        if (result.isSuccess()) {
            MakeMoneyInfo info = (MakeMoneyInfo) result.getData();
            view.onTaskLoaded(info);
        } else {
            view.showEmpty();
        }
    }

    public void reloadRecommend() {
        TaskApi.loadRecommend();
    }

    public interface RecommendTaskView {
        void showEmpty();

        void onCoinChanged(long coin);

        void onTaskLoaded(MakeMoneyInfo info);
    }
}
