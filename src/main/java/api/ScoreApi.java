/*
 * Sends two score-related requests on a background loader and posts each ApiResponse to the event
 * bus under a fixed tag. Callers get results by subscribing to that tag, not from a return value.
 * Each method builds a RequestBuilder from a command number and the class the data is parsed into,
 * then hands the built response to BusSender.
 */
package api;

import com.brivivia.android.common.entity.SeizeTreasureBaseInfo;

import http.ApiResponse;
import model.UserScoreResult;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 积分接口：用户积分（BUS_GET_USER_SCORE_RESULT）和积分夺宝商品详情（BUS_LOAD_SEIZE_TREASURE_DETAIL）。
 */
public class ScoreApi {

    public static final int CMD_USER_SCORE = 11101;
    public static final int CMD_SEIZE_DETAIL = 11118;

    public static void requestUserScore() {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_USER_SCORE, UserScoreResult.class).build();
                BusSender.postResponse(response, "BUS_GET_USER_SCORE_RESULT");
            }
        });
    }

    /**
     * @param productId   商品 id
     * @param openNum     期号
     * @param sendOpenNum 为 true 时按期号取，否则取该商品当前一期
     */
    public static void loadSeizeDetail(final int productId, final int openNum, final boolean sendOpenNum) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                RequestBuilder builder = new RequestBuilder(CMD_SEIZE_DETAIL, SeizeTreasureBaseInfo.class)
                        .add("productid", productId);
                // Without this step the request carries only productid. For example,
                // loadSeizeDetail(5, 3, false) sends productid=5 and ignores the 3.
                if (sendOpenNum) {
                    builder.add("opennum", openNum);
                }
                BusSender.postResponse(builder.build(), "BUS_LOAD_SEIZE_TREASURE_DETAIL");
            }
        });
    }
}
