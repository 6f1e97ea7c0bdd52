/*
 * claimCoupon runs its request on a background thread and posts the raw response to a fixed bus
 * tag. submitForm blocks the caller and returns only success and message in an immutable
 * SubmitResult.
 */
package request;

import http.ApiResponse;
import task.AsyncLoader;

/**
 * 回归任务领券与赚钱任务表单提交。
 */
public class MakeMoneyApi {

    public static final int CMD_CLAIM_COUPON = 11205;
    public static final int CMD_SUBMIT_FORM = 11206;

    /**
     * 领取回归奖励券，成功时数据为领到的金额（Integer），发到 BUS_GET_RETURN_COUPON
     */
    public static void claimCoupon(final int type) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new RequestBuilder(CMD_CLAIM_COUPON, Integer.class)
                        .add("type", type)
                        .build();
                // The tag is fixed, so every listener on it receives the result of any claim,
                // whichever caller started it.
                BusSender.postResponse(response, "BUS_GET_RETURN_COUPON");
            }
        });
    }

    /**
     * 提交任务表单（同步，在后台线程调用）
     */
    public SubmitResult submitForm(String taskId, String talentId, String remark) {
        // No result class is given, so only success and message are read from the response.
        ApiResponse response = new RequestBuilder(CMD_SUBMIT_FORM)
                .add("taskid", taskId)
                .add("talentid", talentId)
                .add("remark", remark)
                .build();
        return new SubmitResult(response.isSuccess(), response.getMessage());
    }

    /**
     * 表单提交结果
     */
    public static class SubmitResult {
        private final boolean success;
        private final String message;

        public SubmitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }
}
