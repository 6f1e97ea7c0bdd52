package testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import app.util.AppUtils;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import account.UserSession;
import app.action.AppPreferences;
import app.action.SettingPreferences;
import app.device.SettingsStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.shadows.ShadowLooper;
import java.util.List;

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
        if (userJson == null) {
            UserSession.logout();
        } else {
            UserSession.setUserInfo(new Gson().fromJson(userJson, UserInfo.class));
        }
    }

    /** The stand-in's demo user (stubs/server/data, user demo / 123456). */
    public static final String DEMO = "{\"userid\":\"10001\",\"username\":\"demo\",\"nickname\":\"演示用户\","
            + "\"token\":\"demo-token-10001\",\"sex\":2,\"phone\":\"13800000000\",\"coin\":12.5}";


    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Starts a plain activity to stand on top, as the navigator needs one to start from. */
    public static Activity top() {
        // Screens of an earlier test would still hear this test's broadcasts: close them first.
        for (ActivityController<? extends Activity> controller : screens) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // It belonged to a finished test's application; nothing is left to close.
            }
        }
        screens.clear();
        // Each test has an Application of its own; the pay SDK keeps the first one it saw.
        AppUtils.sApp = null;
        return setUp(Robolectric.buildActivity(Activity.class));
    }

    /** Starts a screen that nothing in the app opens, as its manifest entry allows. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Class<T> cls) {
        top();
        return (T) setUp(Robolectric.buildActivity(cls));
    }

    /** Runs the navigator call from the top activity and sets up the screen it starts. */
    public static <T extends Activity> T open(Runnable navigatorCall) {
        return next(top(), navigatorCall);
    }

    /** Runs a tap or call on the given screen and sets up the screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Runnable action) {
        action.run();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        }
        return (T) started(intent);
    }

    /** The intent a screen started for its result, of the given class; the earlier starts are passed over. */
    public static Intent startedForResult(Activity from, Class<? extends Activity> cls) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && cls.getName().equals(next.intent.getComponent().getClassName())) {
                return next.intent;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started for a result");
    }

    /** Sets up the activity an intent names, as the system would start it. */
    public static Activity started(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return setUp(Robolectric.buildActivity(cls, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity setUp(ActivityController<? extends Activity> controller) {
        screens.add(controller);
        return controller.setup().get();
    }

    /** The row at a list position, the list laid out tall enough to hold it as when scrolled to. */
    public static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Closes the screens that finished, as the system does, so the one below is on top again. */
    public static void closeFinished() {
        for (ActivityController<? extends Activity> controller : screens) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The parameters of the last request the stand-in recorded for a command, or null. */
    public static JsonObject lastParams(Backend backend, int cmd) {
        List<JsonObject> records = backend.server.records();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).get("cmd").getAsInt() == cmd) {
                return records.get(i).getAsJsonObject("params");
            }
        }
        return null;
    }

    /** The shown view under root whose text is exactly the given text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The texts a screen shows, in layout order. */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first shown view of a class under root, or null. */
    public static <T extends View> T first(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view as a user does: the click, then what it posts on the main thread. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the shown view with the given text under root. */
    public static void tap(View root, String text) {
        TextView view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    /** Signs in user 7 with a bound phone, as a stored login does. */
    public static void login() {
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"7\",\"username\":\"player7\",\"token\":\"tk-7\",\"phone\":\"13800000007\"}", UserInfo.class));
    }

    /** A tap to make, for helpers that open something first. */
    public interface Tap {
        void run();
    }
}
