/*
 * Claims a task's reward in the background and posts the response to the bus. Before posting, it
 * stamps the tapped list position onto the parsed result so the receiver can tell which row it
 * belongs to.
 */
package api;

import entity.ActiveIntegralInfo;
import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import request.TaskRewardApi;
import task.AsyncLoader;

/**
 * 任务中心领取任务积分：与 TaskRewardApi 同一个领取命令，结果里记下点击的位置，发到 BUS_GET_ACTIVE_INTEGRAL
 */
public class TaskActionApi {

    public static void startTask(final String taskId, final int position) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(TaskRewardApi.CMD_RECEIVE_REWARD, ActiveIntegralInfo.class)
                        .add("taskid", taskId)
                        .build();
                // The index is set only when the data parsed as ActiveIntegralInfo; on failure or
                // null data the response is posted unchanged, without a position.
                if (response.getData() instanceof ActiveIntegralInfo) {
                    ((ActiveIntegralInfo) response.getData()).setIndex(position);
                }
                BusSender.postResponse(response, "BUS_GET_ACTIVE_INTEGRAL");
            }
        });
    }
}
