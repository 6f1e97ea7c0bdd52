/*
 * Lifecycle callbacks keep an ordered list of live activities, with the most recently created or
 * resumed last. All list access is synchronized on the singleton. register must run once from
 * Application for the callbacks to fire, and ActivityStack reads the top through
 * getCurrentActivity.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：由 Application 注册的生命周期回调维护，最近创建或恢复的在栈顶
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * 在 Application.onCreate 中调用一次
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    /**
     * 当前（栈顶）Activity，没有时为 null
     */
    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭所有 Activity
     */
    public void finishAll() {
        List<Activity> list;
        synchronized (this) {
            // Copy and clear under the lock, then finish outside it, so destroy callbacks that
            // take the same lock never touch the list being iterated.
            list = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private synchronized void moveToTop(Activity activity) {
        // Remove then add moves an activity already present to the end instead of listing it
        // twice.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
        // Runs after moveToTop, so the deferred holder already sees this activity as current.
        app.action.DeferredActionHolder.getInstance().onActivityResumed(activity);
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
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
