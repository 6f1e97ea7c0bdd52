/*
 * Fetches the players of a game with request command 10703 on a background task and posts the
 * result to an event bus. load posts the raw response under one key for the detail page.
 * loadTalentPlayers wraps a successful result with the requested app id under another key, so
 * several cards listening on that key can each keep only their own game.
 */
package com.brivivia.android.ui2.gamedetail.loader;

import com.brivivia.android.ui2.gamedetail.bean.GamePlayUserInfo;

import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import response.ApiResult;
import task.AsyncLoader;

/**
 * 在玩这款游戏的达人玩家。
 */
public class TalentPlayerDL {

    public static final int CMD_TALENT_PLAYER = 10703;

    /**
     * 带游戏 id 的结果，多个卡片共用一个总线 key 时按 id 认领
     */
    public static class GamePlayUserBusInfo {
        private final String appId;
        private final GamePlayUserInfo userInfo;

        public GamePlayUserBusInfo(String appId, GamePlayUserInfo userInfo) {
            this.appId = appId;
            this.userInfo = userInfo;
        }

        public String getAppId() {
            return appId;
        }

        public GamePlayUserInfo getUserInfo() {
            return userInfo;
        }
    }

    private static ApiResponse request(String appId) {
        // Called only from the background runnables below, never on the caller's thread.
        return new RequestBuilder(CMD_TALENT_PLAYER, GamePlayUserInfo.class)
                .add("appid", appId)
                .build();
    }

    /**
     * 游戏详情页：结果（GamePlayUserInfo）发到 BUS_GET_TALENT_PLAYER
     */
    public static void load(final String appId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                BusSender.postResponse(request(appId), "BUS_GET_TALENT_PLAYER");
            }
        });
    }

    /**
     * 首页卡片：结果带上游戏 id（GamePlayUserBusInfo）发到 BUS_GET_TALENT_PLAYER_RETURN_APPID
     */
    public static void loadTalentPlayers(final String appId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = request(appId);
                if (response.isSuccess()) {
                    // The cast relies on the request having been built with
                    // GamePlayUserInfo.class.
                    GamePlayUserInfo userInfo = (GamePlayUserInfo) response.getData();
                    BusSender.post("BUS_GET_TALENT_PLAYER_RETURN_APPID",
                            new ApiResult(true, new GamePlayUserBusInfo(appId, userInfo), response.getMessage()));
                } else {
                    // Failures are posted unwrapped, so they carry no app id and a listener cannot
                    // tell which card they belong to.
                    BusSender.postResponse(response, "BUS_GET_TALENT_PLAYER_RETURN_APPID");
                }
            }
        });
    }
}
