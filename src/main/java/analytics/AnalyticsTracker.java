/*
 * Sends events to MobclickAgent.onEvent with the application context, with or without a parameter
 * map. Both methods are static and keep no state.
 */
package analytics;

import com.brivivia.framework.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 应用统计：事件交给友盟统计（MobclickAgent）
 */
public class AnalyticsTracker {

    public static void track(String eventId) {
        MobclickAgent.onEvent(BaseApplication.getAppContext(), eventId);
    }

    public static void track(String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(BaseApplication.getAppContext(), eventId, params);
    }
}
