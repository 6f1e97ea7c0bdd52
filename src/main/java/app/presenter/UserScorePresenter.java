/*
 * Loads the user's score and keeps the cached session score in step with it. reloadScore requests
 * the score, and the result returns on the "BUS_GET_USER_SCORE_RESULT" event registered in the
 * constructor. The view gets the score; when a logged-in session holds a different one, the
 * session is updated and USER_INFO_CHANGED is broadcast. onReceive handles that action by
 * reporting the session score to the view.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

import api.ScoreApi;
import app.device.ActivityUtils;
import base.BasePresenter2;
import response.ApiResult;
import result.ApiResultParser;
import broadcast.BroadcastSender;
import util.BusEventSender;
import model.UserScoreResult;
import account.UserSession;

/**
 * <p>描    述：用户积分</p>
 */
public class UserScorePresenter extends BasePresenter2<UserScorePresenter.UserScoreCallback> {

    public UserScorePresenter(UserScoreCallback callback) {
        super(callback);
        BusEventSender.register(this, "BUS_GET_USER_SCORE_RESULT");
    }

    @Override
    public void onBusEvent(String tag, Object... objs) {
        super.onBusEvent(tag, objs);
        if ("BUS_GET_USER_SCORE_RESULT".equals(tag)) {
            // The view must be an Activity; results that arrive after it is gone are dropped.
            if (!ActivityUtils.isAlive((Activity) view)) {
                return;
            }
            ApiResult apiResult = ApiResultParser.parse(objs);
            if (apiResult.isSuccess()) {
                UserScoreResult scoreResult = (UserScoreResult) apiResult.getData();
                view.onScoreLoaded(scoreResult.getScore());
                // Compares before writing, so an unchanged score sends no broadcast. When logged
                // out, the view still gets the score but the session is untouched.
                if (UserSession.isLogin() && UserSession.getUserInfo().getScore() != scoreResult.getScore()) {
                    UserSession.getUserInfo().setScore(scoreResult.getScore());
                    // addActions includes this action, so the broadcast can reach this presenter's
                    // own onReceive as well.
                    BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
                }
            } else {
                view.onScoreFailed();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (TextUtils.equals(SDKActions.USER_INFO_CHANGED, intent.getAction())) {
            // 用户信息变化
            long score = 0;
            // When logged out the view receives 0.
            if (UserSession.isLogin()) {
                score = UserSession.getUserInfo().getScore();
            }
            // Although the callback is named for an id, it receives the score read above.
            view.onUserIdChanged(score);
        }
    }

    @Override
    public void addActions(ArrayList<String> actions) {
        super.addActions(actions);
        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    /**
     * 刷新积分
     */
    public void reloadScore() {
        ScoreApi.requestUserScore();
    }

    public interface UserScoreCallback {
        /**
         * 用户积分加载成功
         */
        void onScoreLoaded(int score);

        void onUserIdChanged(long uid);

        /**
         * 用户积分加载失败
         */
        void onScoreFailed();

    }

}
