package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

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

    /** The class name of the screen the given activity started last, or null. */
    public static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The visible texts under a view, one line each. */
    public static String texts(View view) {
        return Screens.texts(view).stream().map(text -> text + "\n").collect(Collectors.joining());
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
}
