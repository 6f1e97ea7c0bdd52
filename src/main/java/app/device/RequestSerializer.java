package app.device;

import com.google.gson.Gson;

/**
 * 把请求对象序列化为 JSON（Gson）
 */
public class RequestSerializer {

    /**
     * A single Gson instance shared by all calls; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
