/*
 * Fetches the detail of a trial task and signs up for it, with the app id sent as "play_appid" in
 * both cases. The detail uses command 11124, parsed as TrialTaskDetailResp; signup uses command
 * 11125 with no result type. Each async method runs its request on AsyncLoader. The detail hands
 * the full response to BusSender.postResponse, while signup posts success or the error message.
 */
package api;

import task.AsyncLoader;
import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;
import resp.TrialTaskDetailResp;

public class TrialTaskApi {
    public static ApiResponse buildTrialTaskDetailRequest(int appId) {
        return new RequestBuilder(11124, TrialTaskDetailResp.class)
                .add("play_appid", appId)
                .build();
    }

    public static ApiResponse buildSignupTrialTaskRequest(int appId) {
        // Without a result type, only the success flag and message of the signup response are
        // used.
        return new RequestBuilder(11125).add("play_appid", appId).build();
    }

    public static ApiResponse getTrialTaskDetailRequest(final int appId) {
        return buildTrialTaskDetailRequest(appId);
    }

    public static ApiResponse getSignupTrialTaskRequest(final int appId) {
        return buildSignupTrialTaskRequest(appId);
    }

    public static void loadTrialTaskDetail(final int appId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse resp = getTrialTaskDetailRequest(appId);
                BusSender.postResponse(resp, "BUS_GET_TRIAL_TASK_DETAIL");
            }
        });
    }

    /**
     * Success posts no data, only the event key, so listeners needing the updated task must reload
     * the detail.
     */
    public static void signupTrialTask(final int appId) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                final ApiResponse resp = getSignupTrialTaskRequest(appId);
                if (resp.isSuccess()) {
                    BusSender.postSuccess("BUS_SIGNUP_TRIAL_TASK_DETAIL");
                } else {
                    BusSender.postError("BUS_SIGNUP_TRIAL_TASK_DETAIL", resp.getMessage());
                }
            }
        });
    }
}
