package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivivia.android.ui.activity.GuideActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.MockActivity;
import com.brivivia.android.ui.activity.PermissionRequestActivity;
import com.brivivia.android.ui.activity.SplashActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

import app.action.AppPreferences;
import app.action.AppUpdateChecker;
import app.action.CountdownManager;
import app.action.DeferredActionHolder;
import app.action.GameRecommendManager;
import app.action.NewInstallHelper;
import app.action.PopupManager;
import app.action.RedDotManager;
import app.action.SdkIntentHandler;
import app.action.UpdateDialogHelper;
import app.device.AppRestarter;
import app.device.SettingsStore;
import channel.ChannelConfig;
import lifecycle.ActivityManager;

/**
 * Robolectric keeps static fields from test to test: this puts the app's process-wide singletons and
 * flags back to a fresh install's, and follows the screens the app opens.
 */
public final class AppState {

    public static void reset() {
        ActivityManager.getInstance().finishAll();
        clear(AppPreferences.class, "sInstance");
        clear(app.action.SettingPreferences.class, "mSettingSharedPreferences");
        clear(SettingsStore.class, "instance");
        clear(AppRestarter.class, "instance");
        clear(SdkGlobalConfig.class, "sGlobalConfig");
        clear(account.UserSession.class, "userInfo");
        // ButterKnife's click debounce is re-enabled by a post that a finished test never runs
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        set(account.UserSession.class, "restored", false);
        PopupManager.instance = null;
        RedDotManager.instance = null;
        AppUpdateChecker.instance = null;
        UpdateDialogHelper.instance = null;
        CountdownManager.countdownManager = null;
        DeferredActionHolder.instance = null;
        SdkIntentHandler.instance = null;
        SdkIntentHandler.fromSdk = false;
        GameRecommendManager.showCount = 0;
        GameRecommendManager.handler = null;
        GameRecommendManager.showTask = null;
        GameRecommendManager.isRequesting = false;
        NewInstallHelper.newInstallInited = false;
        ChannelConfig.homeTabInfos = null;
        ChannelConfig.homeBottomBarInfos = null;
        ChannelConfig.splashInfos = null;
        GuideActivity.guideFinished = true;
        PermissionRequestActivity.isShowing = false;
        MockActivity.sBlocked = false;
        MainActivity.isCreated = false;
        MainActivity.isSplashShowing = false;
        MainActivity.isMineGuideShowing = false;
    }

    /** As on a later start: the guide was seen and the launch permissions were asked once. */
    public static void seenGuide() {
        AppPreferences.getInstance().setShowedMainPagerGuide(true);
        AppPreferences.getInstance().setHasRequestedPermissionWhenLaunch(true);
        AppPreferences.getInstance().clearFirstLaunch();
    }

    /** A later start from the launcher to the main screen, with the extras given. */
    public static MainActivity startMain(Intent launch) {
        seenGuide();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        return open(splash, MainActivity.class);
    }

    /**
     * Like Backend.waitFor, but the app's clock also runs (100 ms a step, up to appMillis), so its
     * timers fire; then waits as Backend.waitFor does for what they started.
     */
    public static void waitTimed(java.util.function.BooleanSupplier done, long appMillis) {
        for (long t = 0; t < appMillis && !done.getAsBoolean(); t += 100) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Backend.waitFor(() -> false, 5);
        }
        Backend.waitFor(done);
    }

    /** The next screen the app started (skipping others), or null. */
    public static Intent next(Activity from, Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Waits for the app to start a screen of the class and starts it as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        Backend.waitFor(() -> (found[0] = next(from, cls)) != null);
        if (found[0] == null) {
            throw new AssertionError("not started: " + cls.getSimpleName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, found[0]).setup();
        return controller.get();
    }

    /** The texts shown under the view, joined by "|". */
    public static String texts(View view) {
        return Screens.texts(view).stream().map(text -> text + "|").collect(Collectors.joining());
    }

    /** Taps the view as a user does, one tap at a time (ButterKnife drops a tap that comes within the same turn). */
    public static void click(View view) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Taps the shown view whose text is the given one (or its nearest clickable parent). */
    public static void tap(View root, String text) {
        View view = Screens.withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static void clear(Class<?> cls, String name) {
        set(cls, name, null);
    }

    private static void set(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
