/*
 * Passes a parameterised event straight to AnalyticsTracker.track without adding anything.
 */
package analytics;

import java.util.Map;

/**
 * 页面停留等带参数事件的统计入口，交给 AnalyticsTracker
 */
public class AnalyticsManager {

    public static void track(String eventId, Map<String, String> params) {
        AnalyticsTracker.track(eventId, params);
    }
}
