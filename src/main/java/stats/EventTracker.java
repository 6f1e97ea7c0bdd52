/*
 * Forwards an event id to AnalyticsTracker, either bare or with a fresh map holding value under
 * "value" and, in the three-argument overload, extra under "extra". Null arguments are stored as
 * they come.
 */
package stats;

import java.util.HashMap;

import analytics.AnalyticsTracker;

/**
 * 页面打开、点击等事件统计，带一两个值时作为参数，交给 AnalyticsTracker
 */
public class EventTracker {

    public static void onEvent(String eventId) {
        AnalyticsTracker.track(eventId);
    }

    public static void track(String eventId, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", value);
        AnalyticsTracker.track(eventId, params);
    }

    public static void onEvent(String eventId, String value, String extra) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", value);
        params.put("extra", extra);
        AnalyticsTracker.track(eventId, params);
    }
}
