/*
 * Requests the collected strategies on a background thread and posts the StrategyResult response,
 * success or not, to a fixed bus tag.
 */
package api;

import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import response.StrategyResult;
import task.AsyncLoader;

/**
 * 收藏的攻略（按游戏归并）。
 */
public class CollectStrategyApi {

    public static final int CMD_COLLECT_STRATEGY = 13108;

    /**
     * 结果（StrategyResult）发到 BUS_GET_COLLECT_STRATEGY
     */
    public static void requestStrategy() {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                // The request carries no parameters besides the command number.
                ApiResponse response = new RequestBuilder(CMD_COLLECT_STRATEGY, StrategyResult.class).build();
                BusSender.postResponse(response, "BUS_GET_COLLECT_STRATEGY");
            }
        });
    }
}
