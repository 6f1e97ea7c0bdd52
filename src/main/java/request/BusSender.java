/*
 * Thin helpers that post to the event bus under a tag. They can post a raw response, an ApiResult
 * success or error value with an empty message where none applies, a single null argument, or any
 * argument list.
 */
package request;

import http.ApiResponse;
import response.ApiResult;
import util.BusEventSender;

/**
 * 把接口结果发到总线上，接收方用 ApiResultParser 解析
 */
public class BusSender {

    public static void postResponse(ApiResponse response, String tag) {
        BusEventSender.post(tag, response);
    }

    public static void postSuccess(String tag) {
        BusEventSender.post(tag, new ApiResult(true, null, ""));
    }

    public static void postSuccessWithData(String tag, Object data) {
        BusEventSender.post(tag, new ApiResult(true, data, ""));
    }

    public static void postError(String tag, String message) {
        BusEventSender.post(tag, new ApiResult(false, null, message));
    }

    public static void postNoResponse(String tag) {
        // The cast makes null a single argument instead of a null varargs array.
        BusEventSender.post(tag, (Object) null);
    }

    public static void post(String tag, Object... args) {
        BusEventSender.post(tag, args);
    }
}
