/*
 * Abstract request description (method, URL and body) plus static helpers. getParams collects the
 * common parameters in insertion order, and toQueryString turns such a map into a URL-encoded
 * query string.
 */
package params;

import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import account.UserSession;
import app.ui.DensityUtils;
import channel.ChannelConfig;

/**
 * 请求描述（方法、地址、内容），以及每个请求都带的公共参数
 */
public abstract class CommonParams {

    public abstract int getMethod();

    public abstract String getUrl();

    public abstract String getBody();

    /**
     * 公共参数：用户、渠道、版本与设备
     */
    public static Map<String, String> getParams() {
        // LinkedHashMap keeps insertion order, so the query string lists the keys in the order
        // they are added.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userid", UserSession.getUserId());
        // Logged-out requests send an empty token and username.
        params.put("token", UserSession.isLogin() ? UserSession.getUserInfo().getToken() : "");
        params.put("username", UserSession.isLogin() ? UserSession.getUserName() : "");
        params.put("channelid", ChannelConfig.getChannelId());
        params.put("versioncode", String.valueOf(DensityUtils.getVersionCode()));
        params.put("versionname", DensityUtils.getVersionName());
        params.put("platform", "1");
        params.put("model", Build.MODEL);
        return params;
    }

    /**
     * 拼成查询串：first 为 true 时以 "?" 开头，否则以 "&" 开头；值做 URL 编码
     */
    public static String toQueryString(boolean first, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator depends on whether anything has been written yet. With first true the
            // first pair starts with ? and the rest with &; otherwise every pair starts with &.
            // E.g. {a=1, b=2} gives ?a=1&b=2 or &a=1&b=2.
            sb.append(sb.length() == 0 && first ? "?" : "&");
            String value = entry.getValue();
            try {
                // A null or empty value becomes an empty string. Other values are UTF-8 encoded,
                // which turns a space into +; keys are appended unencoded.
                value = TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                // On an encoding error the value is dropped but the key is kept, giving key=.
                value = "";
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }
}
