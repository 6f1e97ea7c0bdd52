/*
 * Sends medal-wall and decoration events to AnalyticsTracker; the page-based methods wrap the page
 * name in a fresh one-entry map under the key page.
 */
package stat;

import java.util.HashMap;

import analytics.AnalyticsTracker;

/**
 * 勋章墙、个性化装扮相关页面的统计
 */
public class MedalTracker {

    /**
     * 从资料页进入个性化装扮
     */
    public static void trackPage(String pageName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", pageName);
        AnalyticsTracker.track("MEDAL_SYRITIA_ENTER", map);
    }

    /**
     * 勋章墙展示
     */
    public static void trackPageShow(String pageName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", pageName);
        AnalyticsTracker.track("MEDAL_WALL_SHOW", map);
    }

    /**
     * Sends only the event name with no parameter map, so this event carries no page.
     */
    public static void trackShareClick() {
        AnalyticsTracker.track("MEDAL_WALL_SHARE_CLICK");
    }
}
