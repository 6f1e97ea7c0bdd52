/*
 * Tracks whether the app is visible by counting started activities. onActivityStarted increments
 * the count and fires onForeground on the step from 0 to 1; onActivityStopped decrements it and
 * fires onBackground on the step from 1 to 0. register creates a monitor and attaches it to the
 * Application. The other lifecycle callbacks do nothing.
 */
package monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用前后台切换：按已开始（onStart）未停止的页面数，从 0 变 1 为回到前台，从 1 变 0 为进入后台
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * 前后台切换的回调
     */
    public interface Listener {
        void onForeground();

        void onBackground();
    }

    private final Listener listener;
    /**
     * E.g. A starts (1, foreground), B starts (2), A stops (1, nothing): switching between
     * activities fires no event.
     */
    private int startedCount;

    public ForegroundMonitor(Listener listener) {
        this.listener = listener;
    }

    public static ForegroundMonitor register(Application application, Listener listener) {
        ForegroundMonitor monitor = new ForegroundMonitor(listener);
        application.registerActivityLifecycleCallbacks(monitor);
        return monitor;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives without a matching
        // counted start, e.g. for an activity that started before the monitor was registered.
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
