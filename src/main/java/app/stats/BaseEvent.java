/*
 * Builds analytics events on an EventParamBuilder and sends them through EventReporter. Static
 * helpers assemble either a full base event, with app, SDK, channel, platform and environment
 * fields, or a user-only event. They catch every Exception, so reporting does not throw one to the
 * caller. Instance add methods forward to the shared builder, which subclasses reuse for their own
 * fields.
 */
package app.stats;

import android.text.TextUtils;

import core.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

import report.EventReporter;

import account.UserSession;

import app.device.ActivityUtils;
import app.device.DensityUtil;

public class BaseEvent {

    /**
     * Each event owns one builder. getParams returns its JSON object, so fields added later still
     * show up in it.
     */
    public final EventParamBuilder builder = new EventParamBuilder();

    public static void reportUserData() {
        try {
            String userId = UserSession.getUserId();
            // A logged-out user sends nothing, while a logged-in one sends an event holding only
            // data_id.
            if (!TextUtils.isEmpty(userId)) {
                BaseEvent event = new BaseEvent();
                event.addDataId(userId);
                EventReporter.report(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEventWithSource(String source) {
        try {
            BaseEvent event = new BaseEvent();
            // The numeric version code becomes a string by concatenation before it is stored.
            event.addAppVersionCode(DensityUtil.getVersionCode() + "");
            event.addSdkVersion("3.1.70");
            event.addSdkVersionCode("3170");
            event.addAppId(String.valueOf(AppContextHolder.getAppId()));
            // The app name and user id are added only when non-empty, so those keys are absent
            // rather than blank.
            if (!TextUtils.isEmpty(ActivityUtils.getAppName())) {
                event.addAppName(ActivityUtils.getAppName());
            }
            // The source label is stored as app_type. reportBoxEvent and reportGameEvent each pass
            // one fixed label.
            event.addAppType(source);
            event.addChannelId(String.valueOf(DensityUtil.getChannelId()));
            String userId = UserSession.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                event.addDataId(userId);
            }
            event.addBusinessType();
            event.addPlatform();
            event.addRunningEnvironment();
            EventReporter.report(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportBoxEvent() {
        reportEventWithSource("盒子");
    }

    public static void reportGameEvent() {
        reportEventWithSource("游戏");
    }

    public JSONObject getParams() {
        return builder.getParams();
    }

    public void addAppId(String appId) throws JSONException {
        builder.addAppId(appId);
    }

    public void addAppName(String appName) throws JSONException {
        builder.addAppName(appName);
    }

    public void addAppType(String appType) throws JSONException {
        builder.addAppType(appType);
    }

    public void addAppVersionCode(String appVersionCode) throws JSONException {
        builder.addAppVersionCode(appVersionCode);
    }

    public void addBusinessType() throws JSONException {
        builder.addBusinessType();
    }

    public void addChannelId(String channelId) throws JSONException {
        builder.addChannelId(channelId);
    }

    public void addPlatform() throws JSONException {
        builder.addPlatform();
    }

    public void addRunningEnvironment() throws JSONException {
        builder.addRunningEnvironment();
    }

    public void addSdkVersion(String sdkVersion) throws JSONException {
        builder.addSdkVersion(sdkVersion);
    }

    public void addSdkVersionCode(String sdkVersionCode) throws JSONException {
        builder.addSdkVersionCode(sdkVersionCode);
    }

    public void addDataId(String dataId) throws JSONException {
        builder.addDataId(dataId);
    }
}
