/*
 * Pairs download starts with later installs. track sends a start event and, when the app has a
 * package name, stores id, name and source under that package in private preferences;
 * onInstallFinish reads and removes that entry and sends an install event with the same fields, so
 * each stored start is reported as installed at most once.
 */
package tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.HashMap;

import analytics.AnalyticsTracker;

/**
 * 下载统计：记下每次开始下载的来源，安装完成时带上同一来源再报一次
 */
public class DownloadTracker {

    private static final String PREFS_NAME = "btgo_download_tracker";

    public static void track(AppInfo appInfo, String source) {
        track(appInfo, source, "", "");
    }

    public static void track(AppInfo appInfo, String source, String sourcePage, String pageName) {
        if (appInfo == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("appID", appInfo.getAppId());
        params.put("appName", appInfo.getAppName());
        params.put("source", source);
        params.put("sourcePage", sourcePage);
        params.put("pageName", pageName);
        AnalyticsTracker.track("ACTION_DOWNLOAD_START", params);
        if (!TextUtils.isEmpty(appInfo.getPackageName())) {
            // Fields are newline-joined in id, name, source order, which onInstallFinish relies on
            // when it splits them.
            prefs().edit().putString(appInfo.getPackageName(), appInfo.getAppId() + "\n" + appInfo.getAppName() + "\n" + source).apply();
        }
    }

    public static void onInstallFinish(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String saved = prefs().getString(packageName, null);
        if (saved == null) {
            return;
        }
        // Removed before reporting, so a second install callback for the same package finds
        // nothing and sends no event.
        prefs().edit().remove(packageName).apply();
        // Limit -1 keeps trailing empty fields, so an empty source still yields three parts;
        // parts[0] always exists after a split.
        String[] parts = saved.split("\n", -1);
        HashMap<String, String> params = new HashMap<>();
        params.put("packageName", packageName);
        params.put("appID", parts[0]);
        params.put("appName", parts.length > 1 ? parts[1] : "");
        params.put("source", parts.length > 2 ? parts[2] : "");
        AnalyticsTracker.track("ACTION_DOWNLOAD_INSTALL_FINISH", params);
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
