/*
 * Stores per-user, per-item flags for automatic downloading on wifi in the
 * "btgo_wifi_auto_download" preferences file. Each key is a prefix, the letter u, the current user
 * id, an underscore and the caller's string, so the same item holds separate values for each
 * account. Three flag families are kept: the auto-download choice, a check flag and an auto-start
 * flag. The has and is-set methods tell an unset key apart from one explicitly set to false.
 */
package app.action;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivia.framework.base.BaseApplication;

import app.prefs.BasePreferences;

import account.UserSession;

public class WifiAutoDownloadPrefs extends BasePreferences {

    public static WifiAutoDownloadPrefs mWifiAutoDownloadSharedPreferences;

    public WifiAutoDownloadPrefs(Context context, String str) {
        super(context, str);
    }

    /**
     * Gives direct SharedPreferences access for the contains checks, which getBoolean cannot
     * answer because it returns a default for missing keys.
     */
    public final SharedPreferences getPrefs() {
        return getContext().getSharedPreferences("btgo_wifi_auto_download", 0);
    }

    public static synchronized WifiAutoDownloadPrefs getInstance() {
        WifiAutoDownloadPrefs wifiAutoDownloadPrefs;
        synchronized (WifiAutoDownloadPrefs.class) {
            if (mWifiAutoDownloadSharedPreferences == null) {
                mWifiAutoDownloadSharedPreferences = new WifiAutoDownloadPrefs(BaseApplication.getAppContext(), "btgo_wifi_auto_download");
            }
            wifiAutoDownloadPrefs = mWifiAutoDownloadSharedPreferences;
        }
        return wifiAutoDownloadPrefs;
    }

    /**
     * For example, user id 42 and str "abc" read the key "wifi_auto_download_prefix_u42_abc",
     * which defaults to false.
     */
    public boolean isAutoDownload(String str) {
        return getBoolean("wifi_auto_download_prefix_u" + UserSession.getUserId() + "_" + str, false);
    }

    public boolean isAutoDownloadChecked(String str) {
        return getBoolean("wifi_auto_download_check_prefix_u" + UserSession.getUserId() + "_" + str, false);
    }

    /**
     * True even when the stored value is false; false when the key is missing or the lookup
     * throws.
     */
    public boolean hasAutoDownload(String str) {
        try {
            return getPrefs().contains("wifi_auto_download_prefix_u" + UserSession.getUserId() + "_" + str);
        } catch (Exception e10) {
            e10.printStackTrace();
            return false;
        }
    }

    public boolean isAutoStartDownload(String str) {
        return getBoolean("wifi_auto_start_download_prefix_u" + UserSession.getUserId() + "_" + str, false);
    }

    public boolean isCheckFlagSet(String str) {
        // Unlike hasAutoDownload, an exception from this lookup is not caught.
        return getPrefs().contains("wifi_auto_download_check_prefix_u" + UserSession.getUserId() + "_" + str);
    }

    public void removeAutoDownload(String str) {
        // Removes only the auto-download key; the check and auto-start keys for the same item
        // stay.
        remove("wifi_auto_download_prefix_u" + UserSession.getUserId() + "_" + str);
    }

    public void setAutoDownload(String str, boolean z) {
        putBoolean("wifi_auto_download_prefix_u" + UserSession.getUserId() + "_" + str, z);
    }

    public void setAutoStartDownload(String str, boolean z) {
        putBoolean("wifi_auto_start_download_prefix_u" + UserSession.getUserId() + "_" + str, z);
    }

    public void setCheckFlag(String str, boolean z) {
        putBoolean("wifi_auto_download_check_prefix_u" + UserSession.getUserId() + "_" + str, z);
    }
}
