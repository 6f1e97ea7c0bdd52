/*
 * Stores app-wide settings in the "btgo_setting" preferences file through the BasePreferences
 * getters and setters, behind a lazily created shared instance. Most keys are global. The game
 * recommendation flag is kept per user by putting the current user id in front of its key.
 */
package app.action;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;

import app.prefs.BasePreferences;

import account.UserSession;

public class SettingPreferences extends BasePreferences {

    public static SettingPreferences mSettingSharedPreferences;

    public SettingPreferences(Context context, String str) {
        super(context, str);
    }

    /**
     * Both the synchronized method and the inner block lock the class object; the lock is
     * reentrant, so the inner block adds no extra waiting.
     */
    public static synchronized SettingPreferences getInstance() {
        SettingPreferences cashSharedPreferences;
        synchronized (SettingPreferences.class) {
            if (mSettingSharedPreferences == null) {
                mSettingSharedPreferences = new SettingPreferences(BaseApplication.getAppContext(), "btgo_setting");
            }
            cashSharedPreferences = mSettingSharedPreferences;
        }
        return cashSharedPreferences;
    }

    public boolean hasShowedLicence() {
        return getBoolean("has_showed_licence", false);
    }

    public boolean isAutoDeleteAfterInstall() {
        // Defaults to true when never set; the setter writes the same "atuo" spelling, so the
        // getter and setter keys must change together.
        return getBoolean("atuo_delete_after_install", true);
    }

    public boolean isAutoInstall() {
        // Shares the "atuo" key spelling with its setter and defaults to true.
        return getBoolean("atuo_install", true);
    }

    public boolean isOnlyWifiDownload() {
        return getBoolean("only_wifi_download", true);
    }

    /**
     * Defaults to false until setUserLogout writes a value.
     */
    public boolean isUserLogout() {
        return getBoolean("user_logout", false);
    }

    public void setAutoDeleteAfterInstall(boolean z) {
        putBoolean("atuo_delete_after_install", z);
    }

    public void setAutoInstall(boolean z) {
        putBoolean("atuo_install", z);
    }

    public void setHasShowedLicence(boolean z) {
        putBoolean("has_showed_licence", z);
    }


    public boolean isGameRecommend() {
        // The key is the user id followed by "game_recommend", so each account has its own value
        // that defaults to true, and a user switch changes which key is read.
        return getBoolean(UserSession.getUserId() + "game_recommend", true);
    }

    public void setGameRecommend(boolean show) {
        putBoolean(UserSession.getUserId() + "game_recommend", show);
    }

    public void setOnlyWifiDownload(boolean z) {
        putBoolean("only_wifi_download", z);
    }

    public void setUserLogout(boolean logout) {
        putBoolean("user_logout", logout);
    }
}
