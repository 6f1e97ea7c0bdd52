/*
 * Drives a lottery screen. loadData asks LotteryApi for the lottery info and loadLotteryInfo
 * starts a draw. Replies arrive as the two bus events registered in the constructor and go to
 * handleLotteryInfo and handleDrawResult. mIsLoading allows only one draw request at a time, and
 * handleDrawResult clears it at its end. Both handlers copy the returned score into the logged-in
 * UserSession and broadcast USER_INFO_CHANGED when it differs; onReceive answers that broadcast by
 * pushing the session score to the view.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.common.entity.LotteryItemInfo;
import com.brivivia.android.data.bean.AppLotteryInfoResp;
import com.brivivia.sdk.common.core.SDKActions;
import account.UserSession;
import api.LotteryApi;
import base.BasePresenter2;
import app.device.ActivityUtils;
import app.model.LotteryResult;
import response.ApiResult;
import result.ApiResultParser;
import broadcast.BroadcastSender;
import util.BusEventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 抽奖 Presenter
 */
public class LotteryPresenter extends BasePresenter2<LotteryPresenter.LotteryView> {

    /**
     * True from the moment a draw is sent until handleDrawResult resets it. While it is true,
     * loadLotteryInfo sends nothing.
     */
    public boolean mIsLoading;

    public LotteryPresenter(LotteryView view) {
        super(view);
        BusEventSender.register(this, "BUS_GET_LOTTERY_INFO_DATA");
        BusEventSender.register(this, "BUS_DRAW_LOTTERY");
    }

    /**
     * 抽奖，同一时间只发起一次请求
     */
    public void loadLotteryInfo() {
        // A second call before the result arrives is dropped, not queued.
        if (!mIsLoading) {
            LotteryApi.drawLottery();
            mIsLoading = true;
        }
    }

    /**
     * 请求抽奖信息（每次消耗、积分和转盘奖品），结果在 handleLotteryInfo
     */
    public void loadData() {
        LotteryApi.getLotteryInfo();
    }

    /**
     * 请求抽奖信息
     */
    public void cancelLotteryRequest() {
        LotteryApi.cancel();
    }

    @Override
    public void onBusEvent(String type, Object... args) {
        super.onBusEvent(type, args);

        // The tag strings must match those registered in the constructor; events with any other
        // tag do nothing here once the base class has seen them.
        if ("BUS_GET_LOTTERY_INFO_DATA".equals(type)) { // 获取抽奖信息
            handleLotteryInfo(args);
        } else if ("BUS_DRAW_LOTTERY".equals(type)) { // 抽奖
            handleDrawResult(args);
        }
    }

    public final void handleLotteryInfo(Object[] args) {
        // Returns before parsing when the screen is no longer alive, so nothing is shown on a
        // closed page.
        if (!ActivityUtils.isAlive((Activity) view)) {
            return;
        }
        ApiResult result = ApiResultParser.parse(args);

        if (result.isSuccess()) {
            AppLotteryInfoResp data = (AppLotteryInfoResp) result.getData();
            // All three parts are needed to fill the view. If any is missing, nothing is shown,
            // not even the error page.
            if (data != null && data.getDrawInfo() != null && data.getUserScore() != null) {
                // 抽奖信息获取成功
                view.showLotteryInfo(data.getUserScore().getScore(), data.getDrawInfo().getText(),
                        data.getDrawInfo().getCost(), data.getPrizeList());

                //保存金币数量
                if (UserSession.isLogin()) {
                    // The broadcast is sent only when the score changed. For example, session 120
                    // and server 120 sends nothing, while session 120 and server 90 stores 90 and
                    // broadcasts once.
                    if (UserSession.getUserInfo().getScore() != data.getUserScore().getScore()) {
                        UserSession.getUserInfo().setScore(data.getUserScore().getScore());
                        BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
                    }
                }
            }
        } else {
            // 抽奖信息获取失败
            view.showLotteryError();
        }
    }

    public final void handleDrawResult(Object[] args) {
        ApiResult result = ApiResultParser.parse(args);
        if (result.isSuccess()) {
            // The alive check runs only on success and only stops a view that is an Activity no
            // longer alive.
            if (view != null && view instanceof Activity && !ActivityUtils.isAlive((Activity) view)) {
                return;
            }

            LotteryResult data = (LotteryResult) result.getData();
            // The prize type, new score and prize name all come from the LotteryResult in the
            // reply.
            view.showDrawResult(data.getPrizeType(), data.getScore(), data.getPrizeName());

            //保存金币数量
            if (UserSession.isLogin()) {
                if (UserSession.getUserInfo().getScore() != data.getScore()) {
                    UserSession.getUserInfo().setScore(data.getScore());
                    BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
                }
            }
        } else {
            // A failure shows the server message through the base showError, and showDrawResult is
            // not called.
            showError(result.getMessage());
        }
        // Runs after both outcomes, so the next loadLotteryInfo can send a new draw.
        mIsLoading = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (TextUtils.equals(SDKActions.USER_INFO_CHANGED, intent.getAction())) {
            // Defaults to 0, so a logged-out user sees a zero balance.
            long coinNum = 0;
            if (UserSession.isLogin()) {
                coinNum = UserSession.getUserInfo().getScore();
            }
            // 刷新金币余额
            view.updateCoinBalance(coinNum);
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        // With USER_INFO_CHANGED registered, a score change stored by either handler comes back
        // through onReceive as updateCoinBalance.
        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    /**
     * 抽奖 视图回调
     */
    public interface LotteryView {
        // 展示抽奖页面
        void showLotteryInfo(int balance, String draw, int cost, List<LotteryItemInfo> items);

        // 展示抽奖信息失败页面
        void showLotteryError();

        // 更新金币余额
        void updateCoinBalance(long balance);

        // 展示抽奖结果
        void showDrawResult(int type, int balance, String reward);
    }
}
