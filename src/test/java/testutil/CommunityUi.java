package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import account.UserSession;

/**
 * Opens screens the way the app does (a navigator call from a started screen, then the screen it
 * starts, with the extras it gives) and taps what a user sees.
 */
public final class CommunityUi {

    /** The screens started here, closed after each test so that their presenters stop listening. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private CommunityUi() {
    }

    /** Starts the screen with the intent, as the system would. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Closes the screen (it finished and the system takes it away); the one under it comes back on top. */
    public static void close(Activity activity) {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            if (STARTED.get(i).get() == activity) {
                STARTED.remove(i).pause().stop().destroy();
            }
        }
    }

    /** Closes every screen the test started; call after each test. */
    public static void closeAll() {
        while (!STARTED.isEmpty()) {
            ActivityController<?> controller = STARTED.remove(STARTED.size() - 1);
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already went away
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Signs a user in (id and token), or out with null. */
    public static void login(String userId) {
        UserSession.setUserInfo(userId == null ? null
                : new Gson().fromJson("{\"userid\":\"" + userId + "\",\"token\":\"tk-" + userId + "\",\"nickname\":\"Neo\"}", UserInfo.class));
    }

    /** Runs the navigator call from a started screen and starts the screen it opens. */
    public static <T extends Activity> T open(Runnable navigatorCall) {
        Activity host = host();
        navigatorCall.run();
        return next(host);
    }

    /** A started screen to call the navigator from. */
    public static Activity host() {
        return start(Activity.class, new Intent());
    }

    /** Starts the screen the given one opened last (as the system would), or fails when none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no screen opened from " + from.getClass().getSimpleName());
        }
        try {
            return (T) start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class name of the screen the given one opened last (null when none), without starting it. */
    public static String nextName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
    }

    /** Whether the stand-in received the command with the parameter's value. */
    public static boolean sent(Backend backend, int cmd, String param, String value) {
        return backend.server.records().stream().anyMatch(r -> r.get("cmd").getAsInt() == cmd
                && r.getAsJsonObject("params").has(param) && value.equals(r.getAsJsonObject("params").get(param).getAsString()));
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        Backend.waitFor(() -> Screens.texts(activity).contains(text));
    }

    /** Taps the visible view showing the text (or the nearest clickable view around it). */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + Screens.texts(activity));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Screens.click(view);
    }

    /** Taps the button showing the text in the dialog shown last. */
    public static void tapInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        Screens.click(view);
    }

    /** Types into the visible text field that shows the hint. */
    public static void type(Activity activity, String hint, String text) {
        View view = find(activity.getWindow().getDecorView(), hint);
        if (!(view instanceof EditText)) {
            throw new AssertionError("no field \"" + hint + "\" on " + activity.getClass().getSimpleName());
        }
        ((EditText) view).setText(text);
    }

    /**
     * Adds a picture through a picture grid: taps its add tile, chooses the album in the picker's
     * menu, and hands the album's answer (the file) back to the screen.
     */
    public static void pickImage(Activity activity, RecyclerView grid, File file) {
        Screens.click(grid.getChildAt(grid.getChildCount() - 1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || view instanceof EditText && ((TextView) view).getText().length() == 0 && text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
