/*
 * Loads the config, pushes its values into static fields and a shared object, and persists the raw
 * JSON. request records success from the response, and only on success with data does apply run
 * and the JSON get saved. AppConfigApi reads isSuccess afterwards.
 */
package api;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;

import app.action.AppPreferences;
import config.AppConfig;
import http.ApiResponse;
import log.AppLogger;
import request.RequestBuilder;

/**
 * 从服务端加载应用的全局配置。返回数据 {"app": {...}, "sdk": {...}}：
 * "app" 的每个键写入 AppConfig 中同名的 public static 字段，"sdk" 按字段名写入 SdkGlobalConfig 的共享实例。
 * 成功后配置 JSON 存入 AppPreferences。request 是同步的，在后台线程调用。
 */
public class AppConfigTask {

    /**
     * 全局配置的命令号
     */
    public static final int CMD_APP_CONFIG = 90101;

    private static final String TAG = "AppConfigTask";
    private static final Gson GSON = new Gson();

    private boolean success;

    public AppConfigTask request() {
        // JsonObject.class asks for the data as a raw tree, so it can be split into its two
        // sections below.
        ApiResponse response = new RequestBuilder(CMD_APP_CONFIG, JsonObject.class).build();
        success = response.isSuccess();
        if (success && response.getData() != null) {
            JsonObject data = (JsonObject) response.getData();
            apply(data);
            // The saved string is the whole data object with both sections, written after apply.
            AppPreferences.getInstance().setGlobalConfig(data.toString());
        } else {
            AppLogger.debug(TAG, "加载全局配置失败：" + response.getMessage());
        }
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    private static void apply(JsonObject data) {
        if (data.has("app") && data.get("app").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("app").entrySet()) {
                try {
                    // getField finds public fields only, so a key naming a private field, or no
                    // field, throws and is skipped below.
                    Field field = AppConfig.class.getField(entry.getKey());
                    int modifiers = field.getModifiers();
                    // Final or instance fields are left unchanged. For a match the JSON value is
                    // converted to the field's declared generic type, e.g. a JSON array for a
                    // List<String> field becomes a list.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                        field.set(null, GSON.fromJson(entry.getValue(), field.getGenericType()));
                    }
                } catch (Exception e) {
                    // 不认识或类型不符的键跳过
                    AppLogger.debug(TAG, "跳过配置项 " + entry.getKey() + "：" + e);
                }
            }
        }
        final SdkGlobalConfig config = SdkGlobalConfig.getInstance();
        if (data.has("sdk") && data.get("sdk").isJsonObject()) {
            // 解析到共享实例上，JSON 中没有的字段保持原值
            Gson gson = new GsonBuilder().registerTypeAdapter(SdkGlobalConfig.class, new InstanceCreator<SdkGlobalConfig>() {
                @Override
                public SdkGlobalConfig createInstance(Type type) {
                    return config;
                }
            }).create();
            gson.fromJson(data.get("sdk"), SdkGlobalConfig.class);
        }
        // Runs even when there is no sdk section, so the shared config is marked initialised after
        // every successful load.
        config.setInit(true);
    }
}
