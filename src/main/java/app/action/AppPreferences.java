/*
 * Stores the app's persistent flags, timestamps, counters and small JSON strings as key-value
 * pairs through the get/put methods inherited from BasePreferences, reached through a lazily
 * created shared instance. Each setter has a getter on the same key, and the getter's default is
 * what callers see before anything is written. Many keys have a user id appended, either passed in
 * or read from UserSession, so each account keeps its own flag. Several checks compare stored
 * times with the clock: a dialog gap of one day, a once-per-day rebate dialog, and a game
 * recommendation muted for three days. Search histories are stored as Gson-encoded lists of
 * strings.
 */
package app.action;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseApplication;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import com.google.gson.reflect.TypeToken;

import app.prefs.BasePreferences;

import account.UserSession;

/**
 * App的偏好设置
 * 
 * @Note 注意：本类按照业务分块，不同业务之间空一行，便于阅读
 */
public class AppPreferences extends BasePreferences
{
    /**
     * Shared instance; it is public and not final, but getInstance only creates it while it is
     * still null.
     */
    public static AppPreferences sInstance;

    /**
     * Synchronized, so two threads calling at once still end up with one instance; it is built
     * with the application context, which lives as long as the process.
     */
    public static synchronized AppPreferences getInstance()
    {
        if (sInstance == null)
        {
            Context context = BaseApplication.getAppContext();
            sInstance = new AppPreferences(context, "btgo_preference");
        }
        return sInstance;
    }

    /**
     * Public, so other code can open a separate preferences file by name; getInstance uses it with
     * one fixed name.
     */
    public AppPreferences(Context context, String preferencesName)
    {
        super(context, preferencesName);
    }

 
    /**==================================        开始应用        ==================================*/

    // 是否是第一次启动
    public boolean isFirstLaunch()
    {
        // Defaults to true, so a fresh install reads as first launch until clearFirstLaunch writes
        // false under the same key.
        return getBoolean("IS_FIRST_LAUNCHER", true);
    }

    // 清除第一次启动
    public void clearFirstLaunch()
    {
        putBoolean("IS_FIRST_LAUNCHER", false);
    }

    // 记录app第一次安装日期
    public void setFirstInstallDate(long time)
    {
        putLong("FIRST_INSTALL_DATE", time);
    }

    // 获取app第一次安装时间
    public long getFirstInstallDate()
    {
        // 0 means no install date has been recorded yet; the unit is whatever the caller passed to
        // setFirstInstallDate.
        return getLong("FIRST_INSTALL_DATE", 0);
    }

    // 设置全局配置
    public void setGlobalConfig(String json)
    {
        putString("GLOBAL_CONFIG", json);
    }

    // 获取全局配置
    public String getGlobalConfig()
    {
        // Returns null, not an empty string, when nothing has been saved, so callers must
        // null-check before parsing.
        return getString("GLOBAL_CONFIG", null);
    }

    // 已通过渠道包验证
    public void setPassedChannelPackage(boolean hasPassed)
    {
        putBoolean("IS_PASSED_CHANNEL_PACKAGE", hasPassed);        
    }

    // 是否通过渠道包验证
    public boolean isPassedChannelPackage()
    {
        return getBoolean("IS_PASSED_CHANNEL_PACKAGE", false);
    }
    
    // 是否显示跳蚤市场弹窗
    public boolean isShowFleaMarketDialog(String userId)
    {
        // The user id is appended directly to the key with no separator; a null id becomes the
        // text null, so every call with a null id shares one flag. Defaults to showing the dialog.
        return getBoolean("IS_SHOW_FLEA_MARKET_DIALOG" + userId, true);
    }

    // 设置是否显示跳蚤市场弹窗
    public void setShowFleaMarketDialog(String userId, boolean isShow)
    {
        putBoolean("IS_SHOW_FLEA_MARKET_DIALOG" + userId, isShow);
    }

    // 设置是否第一次弹出试用弹窗
    public void setFirstShowTrialDialog(String userId, boolean isFirst)
    {
        putBoolean("IS_FIRST_SHOW_TRIAL_DIALOG" + userId, isFirst);
    }

    // 是否第一次弹出试用弹窗
    public boolean isFirstShowTrialDialog(String userId)
    {
        // Defaults to true for each user until setFirstShowTrialDialog writes false for that user.
        return getBoolean("IS_FIRST_SHOW_TRIAL_DIALOG" + userId, true);
    }

    // 设置红点版本号
    public void setRedDotVersionCode(int position, String versionCode)
    {
        // Each position keeps its own stored string, so positions 1 and 2 map to separate keys
        // ending in 1 and 2.
        putString("RED_DOT_VERSION_CODE" + position, versionCode);        
    }

    // 获取红点版本号
    public String getRedDotVersionCode(int position)
    {
        // Defaults to the string 0 for a position that was never set; any comparison with a newer
        // version is left to the caller.
        return getString("RED_DOT_VERSION_CODE" + position, "0");
    }
    
    // 记录消息及其展示时间
    public void setMsgShowTime(String id, int version)
    {
        // Only one message is tracked: saving a new id replaces both the id and its value, so the
        // value for the previous message is lost.
        putString("MSG_SHOW_TIME_ID", id);
        putInt("MSG_SHOW_TIME", version);
    }
    
    // 获取指定消息的展示时间，id不匹配时返回0
    public int getMsgShowTimeById(String id)
    {
        // TextUtils.equals accepts null on either side, so any id other than the last one saved
        // falls through to 0.
        String tmpId = getString("MSG_SHOW_TIME_ID", "");
        if (!TextUtils.equals(tmpId, id))
        {
            return 0;
        }
        return getInt("MSG_SHOW_TIME", 0);
    }

    // 设置是否需要上报QG行为
    public void setNeedReportQgAction(boolean value)
    {
        putBoolean("IS_NEED_REPORT_QG_ACTION", value);
    }
    
    // 是否需要上报QG行为
    public boolean isNeedReportQgAction()
    {
        return getBoolean("IS_NEED_REPORT_QG_ACTION", false);
    }    
    
    // 设置QG行为类型
    public void setQgActionType(int value)
    {
        putInt("QG_ACTION_ACTION_TYPE", value);
    }
    
    // 获取QG行为类型
    public int getQgActionType()
    {
        return getInt("QG_ACTION_ACTION_TYPE", 0);
    }
    
    // 追加存储开屏图片的Url
    public void addSplashImgUrl(String url)
    {
        // Entries are joined with commas in the order added: adding u1 to an empty value stores
        // u1, then adding u2 stores u1,u2.
        String oldValue = getSplashImgUrlList();
        if (TextUtils.isEmpty(oldValue))
        {
            putString("SPLASH_IMG_URL_LIST", url);   
        }
        else
        {
            putString("SPLASH_IMG_URL_LIST", oldValue + "," + url);   
        }
    }
    
    // 清空开屏图片的Url
    public void clearSplashImgUrlList()
    {
        // Writes an empty string instead of removing the key; getSplashImgUrlList and
        // addSplashImgUrl treat it the same as unset.
        putString("SPLASH_IMG_URL_LIST", "");
    }
    
    // 获取存储开屏图片的Url
    public String getSplashImgUrlList()
    {
        return getString("SPLASH_IMG_URL_LIST", "");
    }
    
    // 清除渠道礼包弹窗配置
    public void clearChannelGiftDialogConfig()
    {
        // The flag defaults to true and this method only ever sets it false; no method here writes
        // true back.
        putBoolean("CHANNEL_GIFT_DIALOG_CONFIG", false);
    }
    
    // 是否有渠道礼包弹窗配置
    public boolean isChannelGiftDialogConfig()
    {
        return getBoolean("CHANNEL_GIFT_DIALOG_CONFIG", true);
    }
    
    /**
     * 领取福利弹窗
     */
    // 领取福利弹窗展示时间
    public void setWelfareDialogTime(long time)
    {
        putLong("SHOW_WELFARE_DIALOG_TIME", time);
    }
    
    // 获取领取福利弹窗展示时间
    public long getWelfareDialogTime()
    {
        return getLong("SHOW_WELFARE_DIALOG_TIME", 0);
    }
    
    // 是否需要弹窗
    public boolean shouldShowWelfareDialog()
    {
        // Works in milliseconds: 24*60*60*1000 = 86,400,000 fits in an int. With nothing stored
        // the last time is 0, so the check passes at once; after setWelfareDialogTime(t) with a
        // currentTimeMillis value it passes again once the clock reaches t + 86,400,000.
        return System.currentTimeMillis() - getWelfareDialogTime() >= 24 * 60 * 60 * 1000;
    }
    
    // 是否接受广告（开屏广告、启动时自动下载）；未记录时为接受
    public boolean isAdAccepted()
    {
        return getBoolean("IS_AD_ACCEPTED", true);
    }
    
    // 设置是否已显示主页引导
    public void setShowedMainPagerGuide(boolean enable)
    {
        putBoolean("IS_SHOWED_MAIN_PAGER_GUIDE", enable);
    }
    
    // 是否已显示主页引导
    public boolean isShowedMainPagerGuide()
    {
        return getBoolean("IS_SHOWED_MAIN_PAGER_GUIDE", false);
    }
    
    // 退出app提示弹窗展示时间
    public void setExitAppDialogTime(long time)
    {
        putLong("SHOW_EXIT_APP_DIALOG_TIME", time);
    }
    
    // 获取退出app提示弹窗展示时间
    public long getExitAppDialogTime()
    {
        return getLong("SHOW_EXIT_APP_DIALOG_TIME", 0);
    }
    
    // 新人专享福利展示时间
    public void setNewbieWelfareDialogTime(String userID, long time)
    {
        putLong("SHOW_NEWBIE_WELFARE_DIALOG_TIME" + userID, time);
    }
    
    // 首次点击“我的tab”
    public void setFirstClickHomeMineTab(boolean isFirstClick)
    {
        putBoolean("IS_FIRST_CLICK_HOME_MINE_TAB", isFirstClick);
    }
    
    // 是否首次点击“我的tab”
    public boolean isFirstClickHomeMineTab()
    {
        return getBoolean("IS_FIRST_CLICK_HOME_MINE_TAB", true);
    }
    
    // 节日弹窗展示时间
    public void setFestivalDialogTime(long time)
    {
        putLong("SHOW_FESTIVAL_DIALOG_TIME", time);
    }

    // 获取节日弹窗展示时间
    public long getFestivalDialogTime()
    {
        return getLong("SHOW_FESTIVAL_DIALOG_TIME", 0);
    }
    
    // 设置是否显示真实下载进度
    public void setShowRealDownloadProgress(boolean isShow)
    {
        putBoolean("IS_SHOW_REAL_DOWNLOAD_PROGRESS", isShow);
    }
    
    // 获取是否显示真实下载进度
    public boolean isShowRealDownloadProgress()
    {
        return getBoolean("IS_SHOW_REAL_DOWNLOAD_PROGRESS", false);
    }
    
    // 是否显示返回按钮弹窗
    public void setFirstShowReturnBackDialog(String userId, boolean isShow)
    {
        putBoolean("IS_FIRST_SHOW_RETURNBACK_DIALOG" + userId, isShow);
    }
    
    // 获取返回按钮弹窗是否展示过
    public boolean isFirstShowReturnBackDialog(String userId)
    {
        // Defaults to true for each user until setFirstShowReturnBackDialog stores false.
        return getBoolean("IS_FIRST_SHOW_RETURNBACK_DIALOG" + userId, true);
    }
    
    // 设置用户的新人福利标志（领取新人券后清除）
    public void setNewbieWelfareFlag(String userId, boolean flag)
    {
        putBoolean("NEWBIE_WELFARE_FLAG" + userId, flag);
    }
    
    // 是否需要自动显示超值市场规则：每个用户只自动显示一次
    public boolean shouldShowOverbalanceRule(String userId)
    {
        // Reading also records the answer: the first call for a user writes true and returns true,
        // and every later call for that user returns false.
        String key = "OVERBALANCE_RULE_SHOWED" + userId;
        if (getBoolean(key, false))
        {
            return false;
        }
        putBoolean(key, true);
        return true;
    }
    
    // 设置是否显示过会员到期弹窗
    public void setHasShowVipExpireDialog(String userId, boolean isShow)
    {
        putBoolean("IS_HAS_SHOW_VIP_EXPIRE_DIALOG" + userId, isShow);
    }
    
    
    // 设置启动时是否已请求权限
    public void setHasRequestedPermissionWhenLaunch(boolean isShow)
    {
        putBoolean("HAS_REQUEST_PERMISSION_WHEN_LUANCH", isShow);
    }
    
    // 启动时是否已请求权限
    public boolean isHasRequestedPermissionWhenLaunch()
    {
        return getBoolean("HAS_REQUEST_PERMISSION_WHEN_LUANCH", false);
    }
    
    // 设置是否恢复原始样式
    public void setRestoreOriginalStyle(boolean isShow)
    {
        putBoolean("MAILIANG_IS_RESTORE_ORIGINAL_STYLE", isShow);
    }
    
    // 是否恢复原始样式
    public boolean isRestoreOriginalStyle()
    {
        return getBoolean("MAILIANG_IS_RESTORE_ORIGINAL_STYLE", false);
    }
    
    // 设置主页福利中心礼包领取VipID
    public void setMainTabWelfareCenterGiftVipId(String vipId)
    {
        putString("MAIN_TAB_WELFARE_CENTER_GIFT_VIP_ID", vipId);
    }
    
    // 获取主页福利中心礼包领取VipID
    public String getMainTabWelfareCenterGiftVipId()
    {
        return getString("MAIN_TAB_WELFARE_CENTER_GIFT_VIP_ID", "");
    }
    
    // 是否显示主页福利Tab提示；没有http链接时重置为显示
    public boolean isShowMainTabWelfareTips(String url)
    {
        // The key uses the UserSession user id at the time of the call, so switching accounts
        // switches flags.
        String key = "MAIN_TAB_WELFARE_TIPS_" + UserSession.getUserId();
        // Only a non-empty url starting with http can show the tip, and then only while the user
        // has not hidden it. Any other url, including null, returns false and writes true back, so
        // a hidden tip comes back the next time a valid url arrives.
        if (!TextUtils.isEmpty(url) && url.startsWith("http"))
        {
            return getBoolean(key, true);
        }
        putBoolean(key, true);
        return false;
    }
    
    // 隐藏主页福利Tab提示
    public void hideMainTabWelfareTips()
    {
        putBoolean("MAIN_TAB_WELFARE_TIPS_" + UserSession.getUserId(), false);
    }
    
    // 今天零点（按时区原始偏移）的时间戳，单位秒
    public final long getTodayStartSeconds()
    {
        // Whole seconds since the epoch.
        long now = System.currentTimeMillis() / 1000L;
        // Adding the raw zone offset shifts now into local time, the remainder by 86400 is seconds
        // since local midnight, and subtracting it leaves local midnight in epoch seconds.
        // Example: offset 28800 s and now = 867600 give (28800 + 867600) % 86400 = 32400, so the
        // result is 835200. getRawOffset leaves out daylight saving.
        return now - (TimeZone.getDefault().getRawOffset() / 1000 + now) % 86400L;
    }
    
    // 今天零点往后三天的时间戳，单位秒
    public final long getStartOfDayAfterThreeDays()
    {
        long now = System.currentTimeMillis() / 1000L;
        // Same midnight as getTodayStartSeconds plus 259200 s (3 × 86400), so the result is
        // midnight three days after today's midnight, not three days from now.
        return now - (TimeZone.getDefault().getRawOffset() / 1000 + now) % 86400L + 259200L;
    }
    
    /**==================================        结束应用        ==================================*/
    
    /**==================================        开始用户        ==================================*/

    // 设置最后一次登录账号
    public void setLastLoginUserJson(String json)
    {
        putString("LAST_LOGIN_USER_JSON", json);
    }

    // 获取最后一次登录账号
    public String getLastLoginUserJson()
    {
        // Returns null when no user has logged in on this device yet.
        return getString("LAST_LOGIN_USER_JSON", null);
    }

    // 是否有过登录记录（记录过登录类型）
    public boolean hasLoginRecord()
    {
        // -1 is the getLastLoginType default, so this becomes true once any login type, including
        // 0, has been saved.
        return getLastLoginType() != -1;
    }

    // 是否自动登录
    public void setAutoLogin(boolean autoLogin)
    {
        putBoolean("IS_AUTO_LOGIN", autoLogin);
    }

    // 是否自动登录
    public boolean isAutoLogin()
    {
        return getBoolean("IS_AUTO_LOGIN", true);
    }

    // 设置最后一次登录类型
    public void setLastLoginType(int type)
    {
        putInt("LAST_LOGIN_TYPE", type);
    }

    // 获取最后一次登录类型
    public int getLastLoginType()
    {
        return getInt("LAST_LOGIN_TYPE", -1);
    }
    
    // 关闭支付时的VIP服务弹窗
    public void disableVipServicesDialogOnPay()
    {
        // Per-user key built from UserSession; with the default of true, the dialog shows until
        // this is called for that user.
        putBoolean("VIP_SERVICES_DIALOG_SHOW_ON_PAY_" + UserSession.getUserId(), false);
    }
    
    // 支付时是否显示VIP服务弹窗
    public boolean isShowVipServicesDialogOnPay()
    {
        return getBoolean("VIP_SERVICES_DIALOG_SHOW_ON_PAY_" + UserSession.getUserId(), true);
    }
    
    // 记录返利时的VIP服务弹窗在今天已显示
    public void setVipServicesDialogShownOnRebate()
    {
        // Stores today's local midnight in seconds, not the current time, so the check in
        // isShowVipServicesDialogOnRebate works by calendar day.
        putLong("VIP_SERVICES_DIALOG_SHOW_ON_REBATE_" + UserSession.getUserId(), getTodayStartSeconds());
    }
    
    // 返利时是否显示VIP服务弹窗（每天一次）
    public boolean isShowVipServicesDialogOnRebate()
    {
        // A missing or non-positive value means the dialog was never shown, so it is shown.
        long time = getLong("VIP_SERVICES_DIALOG_SHOW_ON_REBATE_" + UserSession.getUserId(), 0L);
        if (time <= 0L)
        {
            return true;
        }
        // The stored midnight is older than today's only after the date changes: marked with
        // 835200, the check stays false for the rest of that day and becomes true once today's
        // midnight is 921600.
        return time < getTodayStartSeconds();
    }
    
    // 清除个人中心VIP服务红点
    public void clearVipServicesPersonalCenterRedPoint()
    {
        putBoolean("VIP_SERVICES_PERSONAL_CENTER_RED_POINT_" + UserSession.getUserId(), false);
    }
    
    // 是否显示个人中心VIP服务红点
    public boolean isShowVipServicesPersonalCenterRedPoint()
    {
        return getBoolean("VIP_SERVICES_PERSONAL_CENTER_RED_POINT_" + UserSession.getUserId(), true);
    }
    
    // 是否显示过指定的Boss账单弹窗
    public boolean isBossBillDialogShowed(String id)
    {
        // The key holds both the current user id and the bill id, so each user sees each bill
        // dialog once.
        return getBoolean("BOSS_BILL_DIALOG_SHOWED_" + UserSession.getUserId() + "_" + id, false);
    }
    
    // 记录指定的Boss账单弹窗已显示
    public void setBossBillDialogShowed(String id)
    {
        putBoolean("BOSS_BILL_DIALOG_SHOWED_" + UserSession.getUserId() + "_" + id, true);
    }
    
    
    /**==================================        结束用户        ==================================*/
    
    /**==================================        开始视频        ==================================*/
    // 设置移动网络播放视频的提醒时间
    public void setVideoPlayMobileNetReminderTime(long time)
    {
        putLong("THE_REMINDER_OF_VIDEO_PLAY_MOBILE_NET", time);
    }
    
    // 获取移动网络播放视频的提醒时间
    public long getVideoPlayMobileNetReminderTime()
    {
        // 0 means no reminder has been recorded; the unit depends on the caller.
        return getLong("THE_REMINDER_OF_VIDEO_PLAY_MOBILE_NET", 0);
    }
    
    // 设置视频播放类型
    public void setVideoPlayType(int value)
    {
        putInt("SETTING_VIDEO_PLAY_TYPE", value);
    }
    
    // 获取视频播放类型
    public int getVideoPlayType()
    {
        // Defaults to 1 when the user has never picked a play type.
        return getInt("SETTING_VIDEO_PLAY_TYPE", 1);
    }
    
    /**==================================        结束视频        ==================================*/
    
    /**==================================        开始游戏        ==================================*/
    
    // 存储传奇游戏搜索历史记录
    public void setChuanQiGameSearchHistory(List<String> list)
    {
        // The whole list is re-encoded as a JSON array on each save, so the caller passes the full
        // history, not just a new entry.
        putString("CHUAN_QI_GAME_SEARCH_HISTORY", new Gson().toJson(list));
    }

    // 获取传奇游戏搜索历史记录
    public List<String> getChuanQiGameSearchHistory()
    {
        String json = getString("CHUAN_QI_GAME_SEARCH_HISTORY", "");
        // An unset or empty value gives a new empty list, which callers can add to.
        if (TextUtils.isEmpty(json))
        {
            return new ArrayList<String>(0);
        }
        try
        {
            // The anonymous TypeToken subclass keeps the String element type, so Gson builds a
            // List of String.
            Type type = new TypeToken<List<String>>() {}.getType();
            return (List<String>) new Gson().fromJson(json, type);
        }
        catch (Exception e)
        {
            // Malformed JSON is logged and read as an empty history, so a corrupt value never
            // reaches the caller as an exception.
            e.printStackTrace();
            return new ArrayList<String>(0);
        }
    }
    
    // 存储游戏搜索历史记录
    public void setGameSearchHistory(List<String> list)
    {
        putString("GAME_SEARCH_HISTORY", new Gson().toJson(list));
    }

    // 获取游戏搜索历史记录
    public List<String> getGameSearchHistory()
    {
        // Decodes the same way as the legendary-game history, under its own key.
        String json = getString("GAME_SEARCH_HISTORY", "");
        if (TextUtils.isEmpty(json))
        {
            return new ArrayList<String>(0);
        }
        try
        {
            Type type = new TypeToken<List<String>>() {}.getType();
            return (List<String>) new Gson().fromJson(json, type);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new ArrayList<String>(0);
        }
    }

    // 设置是否打开过游戏偏好页面
    public void setHasOpenedGamePreferenceActivity(boolean hasOpened)
    {
        putBoolean("HAS_OPENED_GAMEPREFERENCE_ACTIVITY", hasOpened);
    }
    
    // 是否打开过游戏偏好页面
    public boolean isHasOpenedGamePreferenceActivity()
    {
        return getBoolean("HAS_OPENED_GAMEPREFERENCE_ACTIVITY", false);
    }
    
    // 设置游戏推荐不再提醒；不再提醒时记录三天后零点的时间戳
    public void setGameRecommendNoReminder(boolean noReminder)
    {
        // The key is per current UserSession user.
        String key = "GAME_RECOMMEND_NO_REMINDER_" + UserSession.getUserId();
        if (noReminder)
        {
            // Stores midnight three days after today's midnight, in seconds; canShowGameRecommend
            // compares it with now in seconds, so the units match.
            putLong(key, getStartOfDayAfterThreeDays());
        }
        else
        {
            // canShowGameRecommend reads 0 as no mute.
            putLong(key, 0L);
        }
    }
    
    // 是否可以提醒游戏推荐
    public boolean canShowGameRecommend()
    {
        long time = getLong("GAME_RECOMMEND_NO_REMINDER_" + UserSession.getUserId(), 0L);
        if (time <= 0L)
        {
            return true;
        }
        // Stays false until the clock passes the stored midnight: muting at any time on day d
        // hides the recommendation until the start of day d+3.
        return time < System.currentTimeMillis() / 1000L;
    }
    
    /**==================================        结束游戏        ==================================*/
    
}
