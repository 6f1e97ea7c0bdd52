/*
 * Stores app settings and per-user reminder state as typed key/value pairs through
 * BasePreferences, under the preference name btgo_setting, with one shared instance. Most methods
 * read or write a single fixed key, each with its own default. Reminder keys end with the current
 * user id from UserSession and hold an expiry in epoch seconds: today's local midnight for the
 * daily kinds, midnight plus three days for the others, or 0 for none. The shouldShow methods read
 * that expiry back and compare it with today's midnight or the current time.
 */
package app.device;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import account.UserSession;
import app.AppContextProvider;
import app.prefs.BasePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * App配置信息存储
 */
public class SettingsStore extends BasePreferences {
    /**
     * Public and set lazily by the first getInstance call.
     */
    public static SettingsStore instance;

    public static synchronized SettingsStore getInstance() {
        return getInstance(AppContextProvider.getContext());
    }

    /**
     * Both overloads lock the class. The context of the first call builds the store, and contexts
     * passed later are ignored.
     */
    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context, "btgo_setting");
        }
        return instance;
    }

    public void setBuildConnectionVipDialogNoRemindToday(boolean noReminder) {
        // Per-user key: a stored value belongs to the user id current at write time, and another
        // user reads a separate key.
        String key = "BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY_" + UserSession.getUserId();
        if (noReminder) {
            // Stores today's local midnight, which hides the dialog until the next midnight passes
            // it. False stores 0, which always means show.
            putLong(key, getTodayDeadline());
        } else {
            putLong(key, 0L);
        }
    }

    public String getRandomAppTip() {
        try {
            // Reads through the shared instance instead of this. A parse error, a null list or an
            // empty list yields an empty string.
            List<String> tipsList = getInstance().getAppTipsList();
            if (tipsList != null && tipsList.size() != 0) {
                return tipsList.get(new Random().nextInt(tipsList.size()));
            }
        } catch (Exception unused) {
        }
        return "";
    }

    public long getSdkRedDotLastTime(int i) {
        // The key has the form SDK_RED_DOT_LAST_TIME_, user id, underscore, index, matching
        // setSdkRedDotLastTime. Returns 0 when never set.
        return getLong("SDK_RED_DOT_LAST_TIME_" + UserSession.getUserId() + "_" + i, 0L);
    }

    public void setFirstInstallDateIfUnset(long time) {
        // Keeps the first positive date. Once a positive value is stored later calls do nothing,
        // and non-positive times are ignored.
        if (time > 0 && getFirstInstallDate() <= 0) {
            setFirstInstallDate(time);
        }
    }

    /** Local midnight of today plus three days, in seconds. */
    public final long getThreeDayDeadline() {
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // Uses the same midnight arithmetic as getTodayDeadline plus 259200 = 3 × 86400 seconds. A
        // three-day suppression set late today therefore ends at midnight three days ahead, not 72
        // hours after it was set.
        return (currentTimeMillis - ((TimeZone.getDefault().getRawOffset() / 1000) + currentTimeMillis) % 86400L) + 259200L;
    }

    /** Local midnight of today, in seconds. */
    public final long getTodayDeadline() {
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // Shifts now by the zone's raw offset, takes the remainder within one day and subtracts
        // it. Example with an offset of +8 h (28800 s) and now = 100000: (28800 + 100000) % 86400
        // = 42400, so the result is 57600, which is local 00:00. The raw offset leaves out
        // daylight saving time.
        return currentTimeMillis - ((TimeZone.getDefault().getRawOffset() / 1000) + currentTimeMillis) % 86400L;
    }

    public boolean shouldShowBoxNotice() {
        long until = getLong("BOX_NOTICE_NO_REMINDER_THREEDAY_" + UserSession.getUserId(), 0L);
        // 0 or missing means never suppressed. Otherwise the notice stays hidden while the stored
        // expiry is at or after the current second.
        if (until <= 0) {
            return true;
        }
        return until < System.currentTimeMillis() / 1000;
    }

    public boolean shouldShowBuildConnectionVip() {
        long until = getLong("BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_" + UserSession.getUserId(), 0L);
        if (until <= 0) {
            return true;
        }
        return until < System.currentTimeMillis() / 1000;
    }

    public boolean shouldShowGameActivityNotice() {
        long until = getLong("GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_" + UserSession.getUserId(), 0L);
        if (until <= 0) {
            return true;
        }
        // Daily kind compared against today's midnight. A value stored today equals it and hides
        // the notice; from the next midnight on the stored value is smaller and the notice shows.
        return until < getTodayDeadline();
    }

    public boolean shouldShowSuperCard() {
        long until = getLong("SUPER_CARD_NO_REMINDER_THREEDAY_" + UserSession.getUserId(), 0L);
        if (until <= 0) {
            return true;
        }
        return until < System.currentTimeMillis() / 1000;
    }

    public boolean shouldShowBuildConnectionVipToday() {
        long until = getLong("BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY_" + UserSession.getUserId(), 0L);
        if (until <= 0) {
            return true;
        }
        return until < getTodayDeadline();
    }

    public void setSdkGameHdRedDotLastTime(long time) {
        // This key has no separator between the name and the user id, unlike the indexed red-dot
        // keys.
        putLong("SDK_GAME_HD_RED_DOT_LAST_TIME" + UserSession.getUserId(), time);
    }

    public List<String> getAppTipsList() {
        try {
            // Parses the JSON string array saved by setAppTipsListJson. Any parse failure returns
            // null.
            return (List) new Gson().fromJson(getString("APP_TIPS_LIST_JSON", ""), new TypeToken<ArrayList<String>>() {}.getType());
        } catch (Exception unused) {
            return null;
        }
    }

    public void setSdkRedDotMsgId(int i) {
        putInt("SDK_RED_DOT_MSG_" + UserSession.getUserId(), i);
    }

    public void setSdkRedDotLastTime(int i, long time) {
        putLong("SDK_RED_DOT_LAST_TIME_" + UserSession.getUserId() + "_" + i, time);
    }

    public void setBoxNoticeNoRemind(boolean noReminder) {
        // True stores the three-day expiry; false stores 0 so the notice shows again at once.
        String key = "BOX_NOTICE_NO_REMINDER_THREEDAY_" + UserSession.getUserId();
        if (noReminder) {
            putLong(key, getThreeDayDeadline());
        } else {
            putLong(key, 0L);
        }
    }

    public void setBuildConnectionVipNoRemind(boolean noReminder) {
        String key = "BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_" + UserSession.getUserId();
        if (noReminder) {
            putLong(key, getThreeDayDeadline());
        } else {
            putLong(key, 0L);
        }
    }

    public void setGameActivityNoticeNoRemindToday(boolean noReminder) {
        String key = "GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_" + UserSession.getUserId();
        if (noReminder) {
            putLong(key, getTodayDeadline());
        } else {
            putLong(key, 0L);
        }
    }

    public void setSuperCardNoRemind(boolean noReminder) {
        String key = "SUPER_CARD_NO_REMINDER_THREEDAY_" + UserSession.getUserId();
        if (noReminder) {
            putLong(key, getThreeDayDeadline());
        } else {
            putLong(key, 0L);
        }
    }

    /**
     * The constructor is public, so other stores with other preference names can exist besides the
     * shared instance.
     */
    public SettingsStore(Context context, String name) {
        super(context, name);
    }

    public long getPersonalMsgLastTime() {
        return getLong("PERSONAL_MSG_LAST_TIME", 0L);
    }

    public int getPrivacyVersionCode() {
        return getInt("PRIVACY_VERSION_CODE", 0);
    }

    public void setServerHostType(String str, int i) {
        putInt("SERVER_HOST_TYPE" + str, i);
    }

    public String getQiyuAppKey() {
        return getString("QIYU_APP_KEY", "");
    }

    public void setSystemMsgLastTime(long time) {
        putLong("SYSTEM_MSG_LAST_TIME", time);
    }

    public void setTextPushMsgId(int i) {
        putInt("TEXT_PUSH_MSG_ID", i);
    }

    public String getRebateListLastPayTime() {
        return getString("REBATE_LIST_LAST_PAY_TIME", "");
    }

    public void setTouTiaoOaidCache(String str) {
        putString("TOU_TIAO_OAID_CACHE", str);
    }

    public int getPayTypeWhenClickPayNow() {
        return getInt("PAY_TYPE_WHEN_CLICK_PAY_NOW", 0);
    }

    public void setUpdateDownloadManagerRequestId(long id) {
        putLong("UPDATE_DOWNLOAD_MANAGER_REQUEST_ID", id);
    }

    public void setUpdatePushMsgId(int i) {
        putInt("UPDATE_PUSH_MSG_ID", i);
    }

    public int getSdkDebugScreenOrientation() {
        return getInt("SDK_DEBUG_SCREEN_ORIENTATION", 0);
    }

    public int getServerHostType(String str) {
        // -1 marks a host type never set for that suffix.
        return getInt("SERVER_HOST_TYPE" + str, -1);
    }

    public long getSystemMsgLastTime() {
        return getLong("SYSTEM_MSG_LAST_TIME", 0L);
    }

    public int getTextPushMsgId() {
        // -1 means no id is stored; the update and app push ids use the same default.
        return getInt("TEXT_PUSH_MSG_ID", -1);
    }

    public String getTouTiaoOaidCache() {
        return getString("TOU_TIAO_OAID_CACHE", "");
    }

    public long getUpdateDownloadManagerRequestId() {
        return getLong("UPDATE_DOWNLOAD_MANAGER_REQUEST_ID", 0L);
    }

    public int getUpdatePushMsgId() {
        return getInt("UPDATE_PUSH_MSG_ID", -1);
    }

    public boolean hasSdkDebugScreenOrientation() {
        // The -100 sentinel separates an unset orientation from a stored 0, which the getter would
        // also return by default.
        return getInt("SDK_DEBUG_SCREEN_ORIENTATION", -100) != -100;
    }

    public final boolean isUserAutoLogin() {
        return getBoolean("USER_IS_AUTO_LOGIN", false);
    }

    public boolean isUserLogout() {
        return getBoolean("user_logout", false);
    }

    public boolean isSdkOpenPhoneReg() {
        return getBoolean("SDK_IS_OPEN_PHONE_REG", false);
    }

    public void setPayTypeWhenClickPayNow(int i) {
        putInt("PAY_TYPE_WHEN_CLICK_PAY_NOW", i);
    }

    public int getAppPushMsgId() {
        return getInt("APP_PUSH_MSG_ID", -1);
    }

    public void setAppPushMsgId(int i) {
        putInt("APP_PUSH_MSG_ID", i);
    }

    public void setAppTipsListJson(String str) {
        putString("APP_TIPS_LIST_JSON", str);
    }

    public void setCommentMsgLastId(String str) {
        putString("COMMENT_MSG_LASTID", str);
    }

    public void setFirstInstallDate(long time) {
        putLong("FIRST_INSTALL_DATE", time);
    }

    public void setHasConfirmPrivacyPolicy(boolean value) {
        putBoolean("HAS_CONFIRM_PRIVACY_POLICY", value);
    }

    public void setHasReportStatisActivation(boolean value) {
        putBoolean("HAS_REPORT_STATIS_ACTIVATION", value);
    }

    public void setHasShowVipServiceDialog(boolean value) {
        putBoolean("HAS_SHOW_VIP_SERVICE_DIALOG", value);
    }

    public void setAppHasUsedAlipay(boolean value) {
        putBoolean("APP_HAS_USED_ALIPAY", value);
    }

    public final void setUserAutoLogin(boolean value) {
        putBoolean("USER_IS_AUTO_LOGIN", value);
    }

    public void setIsFirstLoadSdkConfig(int i) {
        putInt("IS_FIRST_LOAD_SDK_CONFIG", i);
    }

    public void setUserIsLogout(boolean value) {
        putBoolean("user_logout", value);
    }

    public boolean isShowDownloadAppTip() {
        // Defaults to true, so the tip shows until it is turned off.
        return getBoolean("IS_SHOW_DOWNLOAD_APP_TIP", true);
    }

    public void setIsShowDownloadAppTip(boolean value) {
        putBoolean("IS_SHOW_DOWNLOAD_APP_TIP", value);
    }

    public void setLastReportAppStartTime(long time) {
        putLong("LAST_REPORT_APP_START_TIME", time);
    }

    public String getCommentMsgLastId() {
        return getString("COMMENT_MSG_LASTID", "");
    }

    public void setLastUserDataFilePath(String str) {
        putString("LAST_USER_DATA_FILE_PATH", str);
    }

    public long getFirstInstallDate() {
        return getLong("FIRST_INSTALL_DATE", 0L);
    }

    public boolean hasConfirmPrivacyPolicy() {
        return getBoolean("HAS_CONFIRM_PRIVACY_POLICY", false);
    }

    public void setSdkOpenPhoneReg(boolean value) {
        putBoolean("SDK_IS_OPEN_PHONE_REG", value);
    }

    public boolean hasReportStatisActivation() {
        return getBoolean("HAS_REPORT_STATIS_ACTIVATION", false);
    }

    public void setPersonalMsgLastTime(long time) {
        putLong("PERSONAL_MSG_LAST_TIME", time);
    }

    public boolean hasShowVipServiceDialog() {
        return getBoolean("HAS_SHOW_VIP_SERVICE_DIALOG", false);
    }

    public void setPrivacyVersionCode(int i) {
        putInt("PRIVACY_VERSION_CODE", i);
    }

    public boolean hasUsedAlipay() {
        return getBoolean("APP_HAS_USED_ALIPAY", false);
    }

    public void setQiyuAppKey(String str) {
        putString("QIYU_APP_KEY", str);
    }

    public void setRebateListLastPayTime(String str) {
        putString("REBATE_LIST_LAST_PAY_TIME", str);
    }

    public int getIsFirstLoadSdkConfig() {
        // Defaults to 1 until a value is stored.
        return getInt("IS_FIRST_LOAD_SDK_CONFIG", 1);
    }

    public long getLastReportAppStartTime() {
        return getLong("LAST_REPORT_APP_START_TIME", 0L);
    }

    public String getLastUserDataFilePath() {
        return getString("LAST_USER_DATA_FILE_PATH", "");
    }

    // 记录最近一次成功支付是否走的 pay way 32
    public void setLastPaySq(boolean value) {
        putBoolean("LAST_PAY_SQ", value);
    }
}
