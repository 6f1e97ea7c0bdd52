/*
 * Keeps the accounts that signed in on this device as a JSON array in private SharedPreferences,
 * newest first, with each element the string form of a UserInfo. It also forwards login, sign-in,
 * page, purchase and dwell-time events to EventTracker. The list methods read the whole array,
 * change it in memory and write it back. The synchronized ones share the class lock, so a
 * read-modify-write in save or delete is not interleaved with another here. Two static timestamps
 * pair start calls with end calls: resume with pause or clean, and onAppForeground with
 * onAppBackground.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivia.android.common.entity.SaveMoneyCardInfo;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.HomeFloatInfo;
import com.brivivia.sdk.common.user.UserInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import stats.EventTracker;
import user.UserManager;

/**
 * 本机登录过的账号列表（SharedPreferences 中的 JSON），以及登录、签到、游戏详情等行为统计
 */
public class AccountCleaner {

    private static final String PREFS_NAME = "btgo_account";
    private static final String KEY_USER_LIST = "user_list";
    // 最多保存的账号数，最近登录列表取前几个
    private static final int MAX_USERS = 10;
    private static final int MAX_RECENT = 5;

    // 游戏详情页、应用前台的开始时间（毫秒），0 表示未在计时
    private static long pageStartTime;
    private static long foregroundStartTime;

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 已保存的账号，最近登录的在前
     */
    public static synchronized List<UserInfo> getUserList() {
        List<UserInfo> list = new ArrayList<>();
        try {
            // A missing key reads as an empty array. Elements that come back null, or that have no
            // userId, are left out, so the result can be shorter than the stored array.
            JSONArray array = new JSONArray(prefs().getString(KEY_USER_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                UserInfo info = UserInfo.fromJson(array.getString(i));
                if (info != null && !TextUtils.isEmpty(info.getUserId())) {
                    list.add(info);
                }
            }
        } catch (Exception e) {
            // On a parse error the accounts read before it are still returned, and the result is
            // never null.
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<UserInfo> getRecentUserList() {
        List<UserInfo> list = getUserList();
        // Copies up to MAX_RECENT entries from the front: with 3 saved accounts all 3 are
        // returned, with 8 only the newest 5.
        return new ArrayList<>(list.subList(0, Math.min(MAX_RECENT, list.size())));
    }

    // 最近一次登录的账号，没有时为 null
    public static UserInfo getLastUserInfo() {
        List<UserInfo> list = getUserList();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 登录成功后记入列表首位（同一 userId 只留一条）
     */
    public static synchronized void save(UserInfo info) {
        List<UserInfo> list = getUserList();
        // Removing any entry with the same userId first keeps one row per account and moves a
        // repeated login to the front.
        removeUser(list, info.getUserId());
        list.add(0, info);
        // Trimming happens after the insert: with 10 stored accounts and a new one, the list grows
        // to 11 and the oldest, at the end, is dropped. The write is asynchronous through apply.
        writeUserList(list.subList(0, Math.min(MAX_USERS, list.size())));
    }

    public static synchronized void delete(UserInfo info) {
        if (info == null) {
            return;
        }
        List<UserInfo> list = getUserList();
        removeUser(list, info.getUserId());
        // An unknown userId still rewrites the unchanged list.
        writeUserList(list);
    }

    // 清除账号缓存，返回是否写入成功
    public static synchronized boolean clear() {
        // commit writes synchronously and returns the outcome, unlike the apply used when saving
        // or deleting.
        return prefs().edit().remove(KEY_USER_LIST).commit();
    }

    private static void removeUser(List<UserInfo> list, String userId) {
        // Walks backwards so removing index i does not shift entries still to be checked; every
        // match is removed, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getUserId(), userId)) {
                list.remove(i);
            }
        }
    }

    private static void writeUserList(List<UserInfo> list) {
        JSONArray array = new JSONArray();
        for (UserInfo info : list) {
            // Stores the UserInfo.toString form, which getUserList reads back through
            // UserInfo.fromJson.
            array.put(info.toString());
        }
        prefs().edit().putString(KEY_USER_LIST, array.toString()).apply();
    }

    // 刷新用户信息（领取福利后余额等会变）
    public static void refresh() {
        UserManager.refresh();
    }

    /**============================        统计        ============================*/

    public static void notifyLoginResult(int loginType, boolean success, String errorMsg) {
        // The third value joins type and error, e.g. type 3 with "timeout" gives "3:timeout", and
        // just "3" when the error is null or empty.
        EventTracker.onEvent("登录结果", success ? "成功" : "失败", loginType + (TextUtils.isEmpty(errorMsg) ? "" : ":" + errorMsg));
    }

    public static void record(String event) {
        EventTracker.onEvent(event);
    }

    // 浏览游戏详情
    public static void record(AppInfo appInfo, String pageName) {
        EventTracker.onEvent("游戏详情浏览", appName(appInfo), pageName);
    }

    public static void recordFloatClick(AppInfo appInfo, HomeFloatInfo floatInfo) {
        EventTracker.onEvent("游戏详情悬浮按钮点击", appName(appInfo), floatInfo == null ? "" : floatInfo.getImageUrl());
    }

    public static void reportClassSelected(String pageSource, int sex, String className) {
        // The third value joins source and sex with an underscore, e.g. "home" and 1 give
        // "home_1".
        EventTracker.onEvent("分类选择", className, pageSource + "_" + sex);
    }

    public static void reportSignResult(boolean success, String errorMsg, String prize) {
        // The third value is the prize on success and the error message on failure.
        EventTracker.onEvent("签到结果", success ? "成功" : "失败", success ? prize : errorMsg);
    }

    // 省钱卡页面打开
    public static void init() {
        EventTracker.onEvent("省钱卡页面");
    }

    // 游戏详情页停留计时：resume 开始，pause 上报，clean 丢弃未上报的计时
    public static void resume() {
        pageStartTime = System.currentTimeMillis();
    }

    public static void pause(AppInfo appInfo) {
        // Reports only when resume set a start time; a second pause, or one after clean, sends
        // nothing because the time was reset to 0.
        if (pageStartTime > 0) {
            // Whole seconds by integer division, e.g. 2,500 ms gives 2.
            long seconds = (System.currentTimeMillis() - pageStartTime) / 1000;
            EventTracker.onEvent("游戏详情停留时长", appName(appInfo), String.valueOf(seconds));
            pageStartTime = 0;
        }
    }

    public static void clean() {
        pageStartTime = 0;
    }

    // 省钱卡购买成功：上报入口和卡
    public static void clean(String entrance, SaveMoneyCardInfo cardInfo) {
        // A null entrance or card is sent as an empty string.
        EventTracker.onEvent("省钱卡购买成功", entrance == null ? "" : entrance, cardInfo == null ? "" : cardInfo.getTitle());
    }

    // 应用在前台的时长
    public static void onAppForeground() {
        foregroundStartTime = System.currentTimeMillis();
    }

    public static void onAppBackground() {
        // Same pairing as pause: without a preceding onAppForeground nothing is reported, and the
        // duration goes through EventTracker.track rather than onEvent.
        if (foregroundStartTime > 0) {
            long seconds = (System.currentTimeMillis() - foregroundStartTime) / 1000;
            EventTracker.track("应用在线时长", String.valueOf(seconds));
            foregroundStartTime = 0;
        }
    }

    private static String appName(AppInfo appInfo) {
        // A null app gives an empty name, so the events above are still sent.
        return appInfo == null ? "" : appInfo.getAppName();
    }
}
