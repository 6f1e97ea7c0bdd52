package testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import account.UserSession;
import butterknife.internal.DebouncingOnClickListener;
import app.action.AppPreferences;
import app.action.SettingPreferences;
import app.device.SettingsStore;


/**
 * Screens as the app joins them: a started host screen to call AppNavigator from, the screen it
 * started next, and the session a test begins with.
 */
public class Screens {

    /** A started, resumed screen: the foreground activity AppNavigator starts from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that from started last, checked to be cls, created and resumed with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Taps a view of the screen and lets the main thread run, as the time between a user's taps
     * does (ButterKnife ignores a tap until then).
     */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in the given stand-in user (JSON of UserInfo), or logs out for null. */
    public static void session(String userJson) {
        // The preference singletons outlive a test's application: start each test on fresh ones.
        AppPreferences.sInstance = null;
        SettingsStore.instance = null;
        ReflectionHelpers.setStaticField(SettingPreferences.class, "mSettingSharedPreferences", null);
        // ButterKnife ignores taps until its posted re-enable runs; a test that ended before
        // the main looper ran it would leave every later tap ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (userJson == null) {
            UserSession.logout();
        } else {
            UserSession.setUserInfo(new Gson().fromJson(userJson, UserInfo.class));
        }
    }

    /** The params of the last call of cmd the stand-in received, null if none. */
    public static JsonObject sent(Backend backend, int cmd) {
        JsonObject found = null;
        for (JsonObject record : backend.server.records()) {
            if (record.get("cmd").getAsInt() == cmd) {
                found = record.getAsJsonObject("params");
            }
        }
        return found;
    }

    /** The stand-in's demo user (stubs/server/data, user demo / 123456). */
    public static final String DEMO = "{\"userid\":\"10001\",\"username\":\"demo\",\"nickname\":\"演示用户\","
            + "\"token\":\"demo-token-10001\",\"sex\":2,\"phone\":\"13800000000\",\"coin\":12.5}";
}
