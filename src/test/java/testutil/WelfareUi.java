package testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import account.UserSession;
import util.BusEventSender;

/**
 * Steps the welfare tests share: the stand-in's demo user signs in, a plain started activity calls
 * the navigator, and the screen it starts is built from the started intent.
 */
public final class WelfareUi {

    private WelfareUi() {
    }

    /**
     * Signs in the stand-in's stored demo user (phone bound, real name done), with extra fields.
     * Called first in a test: it also drops the bus listeners that earlier tests' screens left
     * registered, since those screens are never destroyed and would answer this test's events.
     */
    public static void login(String extra) {
        try {
            Field listeners = BusEventSender.class.getDeclaredField("LISTENERS");
            listeners.setAccessible(true);
            ((Map<?, ?>) listeners.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"10001\",\"token\":\"demo-token-10001\","
                + "\"username\":\"demo\",\"phone\":\"13800000000\",\"isreg\":1,\"score\":120" + extra + "}", UserInfo.class));
    }

    /** A started activity the navigator can start screens from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds and starts the screen that the given activity started last; it must be of cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The class name of the screen the given activity started last, or null. */
    public static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The visible texts under a view, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Taps a view bound by ButterKnife's @OnClick. Its listener ignores a tap until the main looper
     * has run the re-enable it posts after the previous one, as it would between a user's taps; a
     * test's reset looper may have dropped that post, so the tap re-enables first.
     */
    public static void click(View view) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Like Backend.waitFor, but also moves the main looper's clock on, half a second a step, for
     * screens that wait (a delayed report, an animation): until done holds, 20 s of clock at most.
     */
    public static void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first visible view under root whose tag passes the test (a list row's button), or null. */
    public static View tagged(View root, Predicate<Object> test) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getTag() != null && test.test(root.getTag())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The parameters of the last request of the given command, or null. */
    public static JsonObject sent(Backend backend, int cmd) {
        JsonObject found = null;
        for (JsonObject record : backend.server.records()) {
            if (record.get("cmd").getAsInt() == cmd) {
                found = record.getAsJsonObject("params");
            }
        }
        return found;
    }
}
