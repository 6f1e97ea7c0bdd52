/*
 * Fetches one game's detail data on a background task and posts the response to a bus tag built
 * from the game id.
 */
package api;

import http.ApiResponse;
import model.GameData;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 游戏详情数据接口。
 */
public class GameDataApi {

    public static final int CMD_GAME_DATA = 10702;

    /**
     * 异步取一个游戏的详情数据，结果发到 BUS_GET_GAME_DATA + gameId
     */
    public static void getGameData(final String gameId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_GAME_DATA, GameData.class)
                        .add("id", gameId)
                        .build();
                // The tag is the prefix plus the id with no separator, so id "42" posts to
                // "BUS_GET_GAME_DATA42"; only listeners on that exact tag see it.
                BusSender.postResponse(response, "BUS_GET_GAME_DATA" + gameId);
            }
        });
    }
}
