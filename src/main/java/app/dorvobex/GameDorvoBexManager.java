/*
 * Decides when the floating game button appears: it keeps one GameDorvoBex per Activity in a map,
 * adds one 300 ms after an Activity resumes and removes it when that Activity pauses. Bars are
 * shown only while the static isForeground flag is false; a home or recent-apps broadcast sets it
 * true, and after that a resume of MainActivity calls reset. reset removes every bar, unregisters
 * the lifecycle callbacks and the receiver, and resets SdkIntentHandler, so the manager stays idle
 * until both register methods are called again. The handler runs on the looper of the thread that
 * creates the manager.
 */
package app.dorvobex;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.brivivia.android.ThisApplication;
import com.brivivia.android.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.Set;

import app.action.SdkIntentHandler;

import log.AppLogger;

public class GameDorvoBexManager {
    // 单例
    public static GameDorvoBexManager instance;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Static and false by default, so bars are shown on resume until a home or recent-apps press
     * or reset sets it true; markBackground turns it false again.
     */
    public static boolean isForeground;

    /**
     * Keys hold strong references to each Activity until destroyDorvoBex or clearCache removes the
     * entry.
     */
    public final HashMap<Activity, GameDorvoBex> activityFloatBars = new HashMap<>();

    /**
     * Created lazily, without locking.
     */
    public static GameDorvoBexManager getInstance() {
        if (instance == null) {
            instance = new GameDorvoBexManager();
        }
        return instance;
    }

    /**
     * Message 10010 carries the Activity to show and is handled on this handler's looper.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 10010) {
                Activity activity = (Activity) msg.obj;
                showDorvoBex(activity);
            }
            return false;
        }
    });

    public void registerLifecycleCallbacks() {
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity act) {
            }

            @Override
            public void onActivityResumed(Activity act) {
                // Once the flag is set, no bar is shown, and a resume of MainActivity tears the
                // feature down.
                if (GameDorvoBexManager.isForeground()) {
                    if (act instanceof MainActivity) {
                        GameDorvoBexManager.this.reset();
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 10010;
                    msg.obj = act;
                    // The show runs 300 ms later on the handler. showDorvoBex then rechecks that
                    // the decor view is visible.
                    getHandler(GameDorvoBexManager.this).sendMessageDelayed(msg, 300);
                }
            }

            @Override
            public void onActivityPaused(Activity act) {
                // Removes a pending show for this exact Activity object, so a pause within the 300
                // ms leaves no bar on a paused screen, then removes any bar already added.
                getHandler(GameDorvoBexManager.this).removeMessages(10010, act);
                destroyDorvoBex(act);
            }

            @Override
            public void onActivityStopped(Activity act) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity act, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity act) {
            }
        };

        // Registered on the application, so it sees every Activity until
        // unregisterLifecycleCallbacks runs.
        ThisApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public SystemDialogReceiver receiver;
    public void registerSystemDialogReceiver() {
        receiver = new SystemDialogReceiver();
        // Each call registers a new receiver and keeps only the latest one in the field.
        ThisApplication.getInstance().registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public class SystemDialogReceiver extends BroadcastReceiver {

        public final String reasonKey = "reason";
        public final String recentAppsReason = "recentapps";
        public final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // Intents without a reason extra are ignored.
                String reason = intent.getStringExtra(reasonKey);
                if (reason == null) {
                    return;
                }

                // Home and recent apps are treated the same: both stop further bars from showing.
                if (reason.equals(homeKeyReason)) {
                    markForeground();
                } else if (reason.equals(recentAppsReason)) {
                    markForeground();
                }
            }
        }
    }

    public void clearCache() {
        if (activityFloatBars.size() == 0) {
            return;
        }

        Set<Activity> keys = activityFloatBars.keySet();
        // removeFloatView does not change the map, so iterating the key set works; the map is
        // cleared after the loop.
        for (Activity activity : keys) {
            GameDorvoBex gameDorvoBex = activityFloatBars.get(activity);
            AppLogger.debug("GameDorvoBex", "===clearCache,act=" + activity + "gameDorvoBex=" + gameDorvoBex);
            if (gameDorvoBex == null) continue;
            try {
                gameDorvoBex.removeFloatView();
            } catch (Exception e) {
            }
        }
        activityFloatBars.clear();
    }

    public void destroyDorvoBex(Activity act) {
        GameDorvoBex gameDorvoBex = activityFloatBars.get(act);
        AppLogger.debug("GameDorvoBex", "===destroy,act=" + act + "gameDorvoBex=" + gameDorvoBex);
        // A missing entry means no bar was shown for this Activity or it was already removed.
        if (gameDorvoBex == null) return;
        try {
            gameDorvoBex.removeFloatView();
            // The entry is dropped only after the window removal returns, so a later showDorvoBex
            // can create a fresh bar.
            activityFloatBars.remove(act);
        } catch (Exception e) {
        }
    }


    public static boolean isForeground() {
        return isForeground;
    }

    public static Handler getHandler(GameDorvoBexManager gameDorvoBexManager) {
        return gameDorvoBexManager.handler;
    }

    /**
     * Lets later resumes show bars again.
     */
    public void markBackground() {
        isForeground = false;
    }

    public void markForeground() {
        isForeground = true;
    }

    public void showDorvoBex(Activity activity) {
        if (activity == null) return;

        // Skips activities whose decor view is hidden or gone, which can be the case by the time
        // the 300 ms delay has passed.
        if (activity.getWindow().getDecorView().getVisibility() != View.VISIBLE) return;

        // Keeps at most one bar per Activity.
        GameDorvoBex gameDorvoBex = activityFloatBars.get(activity);
        if (gameDorvoBex != null) {
            return;
        }

        gameDorvoBex = new GameDorvoBex(activity);
        AppLogger.debug("GameDorvoBex", "===show,act=" + activity + "gameDorvoBex=" + gameDorvoBex);
        // The entry is stored before the add, so a repeated resume finds it and does not create a
        // second bar.
        activityFloatBars.put(activity, gameDorvoBex);
        try {
            gameDorvoBex.addFloatView();

        } catch (Exception e) {
            activityFloatBars.remove(activity);
        }
    }

    /**
     * Windows are removed first, then the foreground flag stops new shows, then the callbacks and
     * receiver are released, and finally the SDK state is reset.
     */
    public void reset() {
        clearCache();
        markForeground();
        unregisterLifecycleCallbacks();
        unregisterSystemDialogReceiver();
        SdkIntentHandler.resetFromSdk();
    }

    public void unregisterSystemDialogReceiver() {
        try {
            // Exceptions, such as for a receiver that is not registered, are swallowed so that
            // reset can run more than once.
            ThisApplication.getInstance().unregisterReceiver(receiver);
        } catch (Exception e) { }
        receiver = null;
    }

    public void unregisterLifecycleCallbacks() {
        try {
            // Exceptions are swallowed; the field still holds the callbacks object afterwards.
            ThisApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Exception e) { }
    }
}
