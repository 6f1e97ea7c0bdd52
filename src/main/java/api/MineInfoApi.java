/*
 * Loads the Mine page configuration and the signed-in user's latest profile, writing the profile
 * into UserSession and broadcasting the change. loadMineData batches both requests in one call,
 * while refreshUserInfo fetches the profile alone. Both run on the caller's thread and both go
 * through saveUserInfo.
 */
package api;

import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.android.data.bean.MineConfigResp;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

import account.UserSession;
import broadcast.BroadcastSender;
import http.ApiResponse;
import request.MultiRequestBuilder;
import request.RequestBuilder;

/**
 * “我的”页数据：当前用户的最新资料（余额、勋章、审核中的资料等）和页面配置
 */
public class MineInfoApi {

    /**
     * 当前用户资料、“我的”页配置的命令号
     */
    public static final int CMD_USER_INFO = 113;
    public static final int CMD_MINE_CONFIG = 114;

    private static boolean refreshing;

    /**
     * 在当前线程读取“我的”页配置，已登录时一并刷新用户资料；返回配置，失败时为 null
     */
    public static MineConfigResp loadMineData() {
        MultiRequestBuilder builder = new MultiRequestBuilder().addRequest(CMD_MINE_CONFIG, MineConfigResp.class);
        // The user info command is added only when logged in, so a logged-out caller gets the
        // configuration alone and saveUserInfo receives no UserInfo.
        if (UserSession.isLogin()) {
            builder.addRequest(CMD_USER_INFO, UserInfo.class);
        }
        ApiResponse response = builder.build();
        saveUserInfo(response.getDataById(CMD_USER_INFO));
        Object config = response.getDataById(CMD_MINE_CONFIG);
        return config instanceof MineConfigResp ? (MineConfigResp) config : null;
    }

    /**
     * 在当前线程刷新当前用户资料；同时只发一次请求
     */
    public static void refreshUserInfo() {
        // The flag is checked and set under the class lock, but the request runs outside it, so a
        // second caller returns at once instead of waiting; the finally block clears the flag even
        // if the request throws.
        synchronized (MineInfoApi.class) {
            if (refreshing || !UserSession.isLogin()) {
                return;
            }
            refreshing = true;
        }
        try {
            ApiResponse response = new RequestBuilder(CMD_USER_INFO, UserInfo.class).build();
            if (response.isSuccess()) {
                saveUserInfo(response.getData());
            }
        } finally {
            synchronized (MineInfoApi.class) {
                refreshing = false;
            }
        }
    }

    /**
     * 新资料替换会话中的用户（服务端不回 token 时沿用当前的），并广播 USER_INFO_CHANGED
     */
    private static void saveUserInfo(Object data) {
        UserInfo current = UserSession.getUserInfo();
        if (!(data instanceof UserInfo) || current == null) {
            return;
        }
        UserInfo info = (UserInfo) data;
        // A profile for a different user id is dropped, so a response that arrives after an
        // account switch cannot overwrite the new session; an empty id is accepted as the current
        // user.
        if (!TextUtils.isEmpty(info.getUserId()) && !TextUtils.equals(info.getUserId(), current.getUserId())) {
            return;
        }
        if (TextUtils.isEmpty(info.getToken())) {
            info.setToken(current.getToken());
        }
        UserSession.setUserInfo(info);
        BroadcastSender.send(new Intent(SDKActions.USER_INFO_CHANGED));
    }
}
