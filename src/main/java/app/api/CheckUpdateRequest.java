/*
 * Runs the update check and copies the result into three fields, so the getters mean something
 * only after send has returned. send returns this, so a call and its reads can be chained. The
 * request carries the installed version code, version name and channel id.
 */
package app.api;

import com.google.gson.JsonElement;

import app.ui.DensityUtils;
import channel.ChannelConfig;
import http.ApiResponse;
import request.RequestBuilder;

/**
 * 检查应用更新：带上当前版本号和渠道，有新版本时返回更新信息的 JSON，没有时返回空数据。
 * send 是同步的，在后台线程调用。
 */
public class CheckUpdateRequest {

    /**
     * 检查更新的命令号
     */
    public static final int CMD_CHECK_UPDATE = 90301;

    /**
     * These stay at their defaults, false and null, until send runs.
     */
    private boolean success;
    private String message;
    private String data;

    public CheckUpdateRequest send() {
        ApiResponse response = new RequestBuilder(CMD_CHECK_UPDATE, JsonElement.class)
                .add("versioncode", DensityUtils.getVersionCode())
                .add("versionname", DensityUtils.getVersionName())
                .add("channelid", ChannelConfig.getChannelId())
                .build();
        success = response.isSuccess();
        message = response.getMessage();
        Object result = response.getData();
        // A JSON null or a non-JSON result both leave data null; otherwise the element is stored
        // as its serialized JSON text.
        data = result instanceof JsonElement && !((JsonElement) result).isJsonNull() ? result.toString() : null;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 更新信息的 JSON，没有新版本时为 null
     */
    public String getData() {
        return data;
    }
}
