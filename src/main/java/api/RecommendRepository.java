/*
 * Fetches one recommended game for the home page popup on the caller's thread.
 */
package api;

import com.brivivia.android.common.entity.GameRecommendInfo;

import http.ApiResponse;
import log.AppLogger;
import request.RequestBuilder;

/**
 * 首页定时弹出的游戏推荐：取一款推荐游戏。同步调用，在后台线程执行
 */
public class RecommendRepository {

    /**
     * 游戏推荐弹窗的命令号
     */
    public static final int CMD_GAME_RECOMMEND = 90304;

    /**
     * 请求失败或没有推荐游戏时为 null
     */
    public static GameRecommendInfo fetchGameRecommend() {
        ApiResponse response = new RequestBuilder(CMD_GAME_RECOMMEND, GameRecommendInfo.class).build();
        if (!response.isSuccess()) {
            AppLogger.debug("RecommendRepository", "获取推荐游戏失败：" + response.getMessage());
            return null;
        }
        GameRecommendInfo info = (GameRecommendInfo) response.getData();
        // A successful response still gives null when its data or the game's AppInfo is missing,
        // so callers only need to check for null.
        return info != null && info.getAppInfo() != null ? info : null;
    }
}
