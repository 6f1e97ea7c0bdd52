/*
 * Asks the server, in one blocking call, which red dots have new content. request sends four
 * markers of what was last seen: the system message time, the personal message time, the last
 * rebate payment time and the last comment id. The answer is wrapped in an immutable
 * RedDotResponse holding a list of RedDotInfo.
 */
package app.request;

import com.brivivia.android.common.entity.RedDotInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import http.ApiResponse;
import request.RequestBuilder;

/**
 * 请求各位置的小红点：带上系统消息、个人消息最后查看时间、返利列表最后支付时间和评论消息最后 id，
 * 服务端据此返回有新内容的红点。request 是同步的，在后台线程调用。
 */
public class RedDotRequest {

    /**
     * 小红点的命令号
     */
    public static final int CMD_RED_DOT = 90302;

    /**
     * 请求结果
     */
    public static class RedDotResponse {
        private final boolean success;
        private final String message;
        private final List<RedDotInfo> redDots;

        public RedDotResponse(boolean success, String message, List<RedDotInfo> redDots) {
            this.success = success;
            this.message = message;
            this.redDots = redDots;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public List<RedDotInfo> getRedDots() {
            return redDots;
        }
    }

    /**
     * The cast below is unchecked because the list's element type reaches RequestBuilder only as a
     * runtime Type.
     */
    @SuppressWarnings("unchecked")
    public RedDotResponse request(String systemMsgLastTime, String personalMsgLastTime, String rebateListLastPayTime, String commentMsgLastId) {
        // The TypeToken subclass keeps the full ArrayList<RedDotInfo> type, which a class literal
        // would lose to erasure. The cast on the result must stay in step with it.
        ApiResponse response = new RequestBuilder(CMD_RED_DOT, new TypeToken<ArrayList<RedDotInfo>>() {
        }.getType())
                .add("sysmsglasttime", systemMsgLastTime)
                .add("personalmsglasttime", personalMsgLastTime)
                .add("rebatelastpaytime", rebateListLastPayTime)
                .add("commentlastid", commentMsgLastId)
                .build();
        return new RedDotResponse(response.isSuccess(), response.getMessage(), (List<RedDotInfo>) response.getData());
    }
}
