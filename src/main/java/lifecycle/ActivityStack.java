/*
 * Stateless singleton facade: the top activity is whatever ActivityManager holds last, or null
 * when none is alive.
 */
package lifecycle;

import android.app.Activity;

/**
 * 页面栈：栈顶（当前显示的）页面，来自 ActivityManager 的记录
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityManager.getInstance().getCurrentActivity();
    }
}
