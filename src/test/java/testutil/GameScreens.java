package testutil;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import account.UserSession;

/**
 * Opens screens the way the app does (a navigator call from a started activity, then the intent it
 * started) and reads what they show.
 */
public final class GameScreens {

    private GameScreens() {
    }

    /** Starts a screen, runs the navigator call from it and starts the screen that call opened. */
    public static <T extends Activity> T open(Runnable navigatorCall) {
        Robolectric.buildActivity(Activity.class).setup();
        navigatorCall.run();
        return next();
    }

    /** The intent of the last screen the app started (null if none). */
    public static Intent started() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /** Starts the screen the app opened last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent intent = started();
        assertNotNull("no screen was opened", intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen shows a view with this exact text, and returns it (null if it never does). */
    public static TextView text(Activity activity, String text) {
        TextView[] found = new TextView[1];
        Backend.waitFor(() -> (found[0] = Screens.withText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Taps a view as a finger does: the nearest view that takes clicks, itself or a parent, gets it. */
    public static void tap(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        assertNotNull("nothing takes a tap here", target);
        target.performClick();
    }

    /** The view with this id in the same row (the nearest parent holding one) as a shown text. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V inRow(Activity activity, String text, int id) {
        View row = text(activity, text);
        assertNotNull("not shown: " + text, row);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return (V) row.findViewById(id);
    }

    /** Waits for a request of this command and returns the params of the first (null if none came). */
    public static JsonObject request(Backend backend, int cmd) {
        JsonObject[] found = new JsonObject[1];
        Backend.waitFor(() -> {
            for (JsonObject record : backend.server.records()) {
                if (found[0] == null && record.get("cmd").getAsInt() == cmd) {
                    found[0] = record.getAsJsonObject("params");
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs a user in (the server's user JSON, saved as the login pages save it); null signs out. */
    public static void login(String userId) {
        login(userId, "");
    }

    /** Signs in a user with this bound phone. */
    public static void login(String userId, String phone) {
        UserSession.setUserInfo(userId == null ? null : new Gson().fromJson("{\"userid\":\"" + userId + "\",\"token\":\"demo-token-"
                + userId + "\",\"nickname\":\"玩家" + userId + "\",\"phone\":\"" + phone + "\"}", UserInfo.class));
    }
}
