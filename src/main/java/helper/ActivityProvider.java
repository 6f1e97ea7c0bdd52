/*
 * Returns the Activity that the ActivityManager singleton currently reports as current.
 */
package helper;

import android.app.Activity;

import lifecycle.ActivityManager;

/**
 * 页面跳转基类（AppNavigator 继承它）：提供当前显示的 Activity
 */
public class ActivityProvider {

    public static Activity getTopActivity() {
        return ActivityManager.getInstance().getCurrentActivity();
    }
}
