/*
 * Static, process-wide cache from appId to AppInfo. A miss blocks the caller while one background
 * thread fetches the detail, for up to five seconds. Only successful results carrying an AppInfo
 * are cached, and onPackageRemoved evicts every entry whose package matches.
 */
package loader;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AppInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import api.AppDetailApi;

/**
 * 按 appId 取应用详情：先查缓存，没有时向服务器请求（在后台线程，最多等 5 秒）
 */
public class AppInfoLoader {

    private static final Map<String, AppInfo> CACHE = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static AppInfo getAppInfo(final String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        AppInfo cached = CACHE.get(appId);
        if (cached != null) {
            return cached;
        }
        try {
            // Timeouts, interruptions and fetch exceptions all end in the catch and return null.
            // The single-thread executor runs fetches one at a time, so concurrent misses queue
            // behind each other.
            AppDetailApi.AppDetailResult result = EXECUTOR.submit(() -> AppDetailApi.fetchAppDetail(appId)).get(5, TimeUnit.SECONDS);
            if (result.isSuccess() && result.getAppInfo() != null) {
                CACHE.put(appId, result.getAppInfo());
                return result.getAppInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 应用被卸载后丢弃它的缓存
     */
    public static void onPackageRemoved(String packageName) {
        for (Iterator<AppInfo> it = CACHE.values().iterator(); it.hasNext(); ) {
            if (TextUtils.equals(packageName, it.next().getPackageName())) {
                it.remove();
            }
        }
    }
}
