/*
 * Loads lottery page info and draws on background tasks, and drops the results of requests issued
 * before the last cancel.
 */
package api;

import com.brivivia.android.data.bean.AppLotteryInfoResp;

import java.util.concurrent.atomic.AtomicInteger;

import app.model.LotteryResult;
import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 抽奖接口：抽奖页信息发到 BUS_GET_LOTTERY_INFO_DATA，抽奖结果发到 BUS_DRAW_LOTTERY。
 */
public class LotteryApi {

    public static final int CMD_LOTTERY_INFO = 11102;
    public static final int CMD_DRAW_LOTTERY = 11103;

    /**
     * cancel() 之后，之前发出的请求的结果不再发出
     */
    private static final AtomicInteger GENERATION = new AtomicInteger();

    public static void getLotteryInfo() {
        // The generation is captured on the calling thread before the task is queued, so a cancel
        // while the request is in flight makes the check below fail. For example, 0 is captured,
        // cancel raises the counter to 1, and the late response is discarded.
        final int generation = GENERATION.get();
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_LOTTERY_INFO, AppLotteryInfoResp.class).build();
                if (generation == GENERATION.get()) {
                    BusSender.postResponse(response, "BUS_GET_LOTTERY_INFO_DATA");
                }
            }
        });
    }

    /**
     * 抽一次奖，扣除的积分由服务端按抽奖信息里的消耗计算
     */
    public static void drawLottery() {
        final int generation = GENERATION.get();
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_DRAW_LOTTERY, LotteryResult.class).build();
                if (generation == GENERATION.get()) {
                    BusSender.postResponse(response, "BUS_DRAW_LOTTERY");
                }
            }
        });
    }

    /**
     * Requests made after cancel capture the new value and post normally, so cancel only silences
     * requests already started.
     */
    public static void cancel() {
        GENERATION.incrementAndGet();
    }
}
