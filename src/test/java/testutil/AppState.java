package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.android.ui.activity.GuideActivity;
import com.brivivia.android.ui.activity.MainActivity;
import com.brivivia.android.ui.activity.MockActivity;
import com.brivivia.android.ui.activity.PermissionRequestActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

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

    private static void clear(Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
