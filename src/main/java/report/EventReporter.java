/*
 * Turns an event's JSON parameters into a report command. The JSON is serialized on the caller's
 * thread, then reparsed with Gson on a background thread and copied key by key into the request.
 * Failures are only logged at debug level and are not retried or passed on.
 */
package report;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.Map;

import app.stats.BaseEvent;
import app.stats.OnlineTimeEvent;
import http.ApiResponse;
import log.AppLogger;
import request.RequestBuilder;
import task.AsyncLoader;

/**
 * 统计事件上报：事件的 JSON 参数作为一条命令，在后台线程发给服务端
 */
public class EventReporter {

    /**
     * 统计上报的命令号
     */
    public static final int CMD_REPORT = 90001;

    private static final String TAG = "EventReporter";

    public static void report(BaseEvent event) {
        send(event.getParams());
    }

    public static void reportOnlineTime(OnlineTimeEvent event) {
        send(event.getParams());
    }

    private static void send(JSONObject params) {
        // 在调用线程取 JSON，之后对事件的修改不影响这次上报
        final String json = params.toString();
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                RequestBuilder builder = new RequestBuilder(CMD_REPORT);
                // Only top-level keys are copied. Nested objects and arrays go in as single
                // JsonElement values.
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
                ApiResponse response = builder.build();
                if (!response.isSuccess()) {
                    AppLogger.debug(TAG, "上报失败：" + response.getMessage());
                }
            }
        });
    }
}
