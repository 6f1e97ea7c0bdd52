/*
 * Builds, sends and decodes one batched API call. execute snapshots the common parameters and
 * sends one of two things: a JSON body listing every command, or, when the request has a multipart
 * body, a form upload. Any exception is turned into an error response. parse then decodes each
 * result with the Type registered for its command number in types.
 */
package http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import account.UserSession;
import app.crypto.AesCrypto;
import app.http.HttpClient;
import app.http.HttpResponse;
import config.AppConfig;
import okhttp3.MultipartBody;
import okio.Buffer;
import params.CommonParams;

/**
 * 执行一次接口调用：POST JSON {common, requests} 到接口地址，按命令号把返回数据解析为登记的类型。
 * 上传（带 multipart 表单）发到 接口地址/upload?cmd=命令号。
 */
public class ApiCall {

    /**
     * Shared message for every failure before a server reply is understood: exceptions, a nonzero
     * HttpClient code, a missing body or unparseable JSON.
     */
    public static final String NETWORK_ERROR = "网络异常，请稍后重试";

    private static final Gson GSON = new Gson();

    public final ApiRequest request;
    public final Map<Integer, Type> types;

    public ApiCall(ApiRequest request, Map<Integer, Type> types) {
        this.request = request;
        this.types = types;
    }

    public ApiResponse execute() {
        Map<String, String> common = CommonParams.getParams();
        HttpResponse http;
        try {
            if (request.body != null) {
                http = upload(common);
            } else {
                JsonObject body = new JsonObject();
                body.add("common", GSON.toJsonTree(common));
                JsonArray requests = new JsonArray();
                for (ApiRequest.Command command : request.commands) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("cmd", command.cmd);
                    // Secure commands send their params as one encrypted JSON string under
                    // "secure" instead of a "params" object. Hashing or encryption exceptions from
                    // secureKey land in the catch below.
                    if (command.secure) {
                        entry.addProperty("secure", AesCrypto.encrypt(GSON.toJson(command.params), secureKey()));
                    } else {
                        entry.add("params", GSON.toJsonTree(command.params));
                    }
                    requests.add(entry);
                }
                body.add("requests", requests);
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                http = HttpClient.post(AppConfig.getApiUrl(), headers, body.toString());
            }
        } catch (Exception e) {
            return ApiResponse.error(NETWORK_ERROR);
        }
        if (http.code != 0 || http.body == null) {
            return ApiResponse.error(NETWORK_ERROR);
        }
        return parse(new String(http.body, StandardCharsets.UTF_8));
    }

    public ApiResponse parse(String json) {
        JsonObject root;
        try {
            root = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return ApiResponse.error(NETWORK_ERROR);
        }
        // A missing top-level code or msg defaults to 0 and an empty string, so a reply without
        // them reads as success.
        int code = root.has("code") ? root.get("code").getAsInt() : 0;
        String msg = root.has("msg") ? root.get("msg").getAsString() : "";
        ApiResponse response = new ApiResponse(code, msg);
        // A top-level failure returns before any result is read, so data and dataById stay empty.
        if (code != 0 || !root.has("results")) {
            return response;
        }
        boolean first = true;
        for (JsonElement element : root.getAsJsonArray("results")) {
            JsonObject result = element.getAsJsonObject();
            int cmd = result.get("cmd").getAsInt();
            int resultCode = result.has("code") ? result.get("code").getAsInt() : 0;
            String resultMsg = result.has("msg") ? result.get("msg").getAsString() : "";
            Object data = null;
            // A command with no registered type, or with absent or JSON-null data, still gets an
            // entry in dataById, mapped to null.
            Type type = types.get(cmd);
            if (type != null && result.has("data") && !result.get("data").isJsonNull()) {
                data = GSON.fromJson(result.get("data"), type);
            }
            response.dataById.put(cmd, data);
            // The first result supplies data and replaces the top-level message, even with an
            // empty one.
            if (first) {
                response.data = data;
                response.message = resultMsg;
                first = false;
            }
            // Only the first failing result sets the overall code and message. Example: results
            // 101 (ok, "a"), 102 (code 5, "b") and 103 (code 7, "c") give code 5, message "b" and
            // the data of 101.
            if (resultCode != 0 && response.code == 0) {
                response.code = resultCode;
                response.message = resultMsg;
            }
        }
        return response;
    }

    private HttpResponse upload(Map<String, String> common) throws Exception {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // File parts go in first, then the params of commands.get(0) as text via String.valueOf,
        // then the common params prefixed "common.".
        for (MultipartBody.Part part : request.body.parts()) {
            builder.addPart(part);
        }
        ApiRequest.Command command = request.commands.get(0);
        for (Map.Entry<String, Object> param : command.params.entrySet()) {
            builder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        for (Map.Entry<String, String> param : common.entrySet()) {
            builder.addFormDataPart("common." + param.getKey(), param.getValue());
        }
        MultipartBody body = builder.build();
        // The body is written to bytes for HttpClient. Its own Content-Type carries the boundary
        // that the written parts use.
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", body.contentType().toString());
        return HttpClient.post(AppConfig.getApiUrl() + "/upload?cmd=" + command.cmd, headers, buffer.readByteArray());
    }

    /**
     * 加密参数的密钥：登录 token 的 SHA-256 十六进制串的前 16 位
     */
    public static String secureKey() throws Exception {
        String token = UserSession.isLogin() ? UserSession.getUserInfo().getToken() : "";
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                (TextUtils.isEmpty(token) ? "" : token).getBytes(StandardCharsets.UTF_8));
        // Each of the 32 digest bytes becomes two lowercase hex digits, 64 characters in all. The
        // first 16 characters, i.e. 8 bytes, form the key; a digest starting 0x0a 0xff gives a key
        // beginning "0aff".
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(0, 16);
    }

    /**
     * build hands this same map to ApiCall without copying, so types added after build are still
     * seen by that call.
     */
    public static class Builder {
        public ApiRequest request;
        public final Map<Integer, Type> types = new HashMap<>();

        public Builder setRequest(ApiRequest request) {
            this.request = request;
            return this;
        }

        public Builder addType(int cmd, Class<?> cls) {
            types.put(cmd, cls);
            return this;
        }

        /**
         * Used for parameterized types such as a Gson TypeToken's List<Foo>. Both add methods
         * write one map, so the last registration for a command number wins.
         */
        public Builder addGenericType(int cmd, Type type) {
            types.put(cmd, type);
            return this;
        }

        public ApiCall build() {
            return new ApiCall(request, types);
        }
    }
}
