/*
 * Sends the chosen game class ids and tag ids as one analytics event. Null ids are put into the
 * map as given.
 */
package report;

import java.util.HashMap;

import analytics.AnalyticsTracker;

/**
 * 设置页的上报：游戏偏好（关闭游戏推荐时上报空的偏好）
 */
public class SettingReporter {

    public static void reportGamePreference(String classIds, String tagIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_ids", classIds);
        params.put("tag_ids", tagIds);
        AnalyticsTracker.track("GAME_PREFERENCE_SETTING", params);
    }
}
