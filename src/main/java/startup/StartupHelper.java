package startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import log.AppLogger;
import stats.EventTracker;

/**
 * 冷启动耗时：attachBaseContext 时记下起点，第一个页面显示（onResume）时上报耗时（毫秒）
 */
public class StartupHelper {

    private static long attachTime;

    public static void attach(Context context) {
        attachTime = SystemClock.elapsedRealtime();
    }

    public static void register(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                application.unregisterActivityLifecycleCallbacks(this);
                long cost = SystemClock.elapsedRealtime() - attachTime;
                AppLogger.debug("StartupHelper", "启动耗时 " + cost + "ms，首个页面 " + activity.getClass().getSimpleName());
                EventTracker.track("APP_STARTUP_TIME", String.valueOf(cost));
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
