/*
 * Reports online time separately from BaseEvent, with its own JSONObject and
 * EventReporter.reportOnlineTime. Each static helper puts the seconds under a box- or
 * game-specific key and under the shared total key, then reports. Exceptions are caught and
 * printed.
 */
package app.stats;

import org.json.JSONException;
import org.json.JSONObject;

import report.EventReporter;

public class OnlineTimeEvent {

    public final JSONObject params = new JSONObject();

    public static void reportBoxOnlineTime(int seconds) {
        try {
            OnlineTimeEvent event = new OnlineTimeEvent();
            // With 120 seconds the params become box_total_online_time 120 and total_online_time
            // 120.
            event.addBoxTotalOnlineTime(seconds);
            event.addTotalOnlineTime(seconds);
            EventReporter.reportOnlineTime(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGameOnlineTime(int seconds) {
        try {
            OnlineTimeEvent event = new OnlineTimeEvent();
            event.addGameTotalOnlineTime(seconds);
            event.addTotalOnlineTime(seconds);
            EventReporter.reportOnlineTime(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject getParams() {
        // Returns the same object the adders write into, not a separate copy.
        return params;
    }

    public void addBoxTotalOnlineTime(int seconds) throws JSONException {
        params.put("box_total_online_time", seconds);
    }

    public void addGameTotalOnlineTime(int seconds) throws JSONException {
        params.put("game_total_online_time", seconds);
    }

    public void addTotalOnlineTime(int seconds) throws JSONException {
        params.put("total_online_time", seconds);
    }
}
