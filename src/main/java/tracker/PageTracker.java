/*
 * Sends one PAGE_VIEW event whose page value is the activity's simple class name, e.g.
 * "MainActivity"; a null activity sends nothing.
 */
package tracker;

import android.app.Activity;

import java.util.HashMap;

import analytics.AnalyticsTracker;

/**
 * 页面浏览统计：页面显示时报一次页面名
 */
public class PageTracker {

    public static void trackPage(Activity activity) {
        if (activity == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", activity.getClass().getSimpleName());
        AnalyticsTracker.track("PAGE_VIEW", params);
    }
}
