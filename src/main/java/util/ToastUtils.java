/*
 * Shows toasts from any thread, directly on the main thread and by posting from others, and stores
 * a debug server-environment choice in private preferences.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivivia.framework.base.BaseApplication;

/**
 * Toast 工具：任何线程都可调用，提示总在主线程显示
 */
public class ToastUtils {

    private static final String PREFS_DEBUG = "debug_settings";
    private static final String KEY_URL_ENVIRONMENT = "url_environment";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The application context is used, so the toast holds no reference to an activity.
                Toast.makeText(BaseApplication.getAppContext(), message, duration).show();
            }
        };
        // On the main thread the toast shows synchronously; from other threads it is queued and
        // appears after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    /**
     * 调试页选择的服务器环境：0 线上，1 线上测试，2 测试
     */
    public static int getUrlEnvironment() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFS_DEBUG, Context.MODE_PRIVATE)
                .getInt(KEY_URL_ENVIRONMENT, 0);
    }

    public static void setUrlEnvironment(int environment) {
        BaseApplication.getAppContext().getSharedPreferences(PREFS_DEBUG, Context.MODE_PRIVATE)
                .edit().putInt(KEY_URL_ENVIRONMENT, environment).apply();
    }
}
