/*
 * Finds the running Application without a Context by asking the framework's ActivityThread through
 * reflection, and caches the result in sApp for later calls.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

/**
 * <pre>
 *     desc   : 返回应用信息的工具类
 * </pre>
 */
public final class AppUtils {

    @SuppressLint("StaticFieldLeak")
    public static Application sApp;

    static {
        Executors.newFixedThreadPool(3);
        new Handler(Looper.getMainLooper());
    }

    /**
     * 获取 Application
     *
     * @return Application
     */
    public static Application getApplication() {
        // The cache is returned first; otherwise the reflected Application is stored unless one of
        // the same class was set meanwhile, and the freshly looked-up instance is what gets
        // returned.
        if (sApp != null) return sApp;
        Application application = getApplicationByReflection();
        if (sApp == null) {
            sApp = application;
        } else {
            if (application.getClass() != sApp.getClass()) {
                sApp = application;
            }
        }
        return application;

    }

    /**
     * Calls the hidden currentActivityThread().getApplication() pair; any reflection failure, or a
     * null result before the app exists, ends in a NullPointerException rather than a null return.
     */
    public static Application getApplicationByReflection() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> c = Class.forName("android.app.ActivityThread");
            Object thread = c.getMethod("currentActivityThread").invoke(null);
            Object app = c.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }
}
