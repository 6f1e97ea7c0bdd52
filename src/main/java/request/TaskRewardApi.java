package request;

import entity.ActiveIntegralInfo;
import http.ApiResponse;
import task.AsyncLoader;

/**
 * 领取已完成任务的积分，结果发到 BUS_GET_ACTIVE_INTEGRAL。
 */
public class TaskRewardApi {

    public static final int CMD_RECEIVE_REWARD = 11204;

    public static void receive(final String taskId, final int type) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                BusSender.postResponse(request(taskId, type), "BUS_GET_ACTIVE_INTEGRAL");
            }
        });
    }

    /**
     * 同步请求，在后台线程调用
     */
    public static ApiResponse request(String taskId, int type) {
        return new RequestBuilder(CMD_RECEIVE_REWARD, ActiveIntegralInfo.class)
                .add("taskid", taskId)
                .add("type", type)
                .build();
    }
}
