/*
 * Fetches the current holiday popup in one blocking call. The success flag, message and popup data
 * are packed into an immutable Result.
 */
package app.request;

import com.brivivia.android.common.entity.FestivalPopInfo;

import http.ApiResponse;
import request.RequestBuilder;

/**
 * 请求当前的节假日活动弹窗，没有活动时数据为空。request 是同步的，在后台线程调用。
 */
public class FestivalPopRequest {

    /**
     * 节假日弹窗的命令号
     */
    public static final int CMD_FESTIVAL_POP = 90303;

    /**
     * 请求结果
     */
    public static class Result {
        private final boolean success;
        private final String message;
        /**
         * Empty when no activity is running, as the class contract says.
         */
        private final FestivalPopInfo info;

        public Result(boolean success, String message, FestivalPopInfo info) {
            this.success = success;
            this.message = message;
            this.info = info;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public FestivalPopInfo getInfo() {
            return info;
        }
    }

    public Result request() {
        // The item class given to RequestBuilder matches the cast in the next line; the two must
        // change together.
        ApiResponse response = new RequestBuilder(CMD_FESTIVAL_POP, FestivalPopInfo.class).build();
        return new Result(response.isSuccess(), response.getMessage(), (FestivalPopInfo) response.getData());
    }
}
