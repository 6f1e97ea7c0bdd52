/*
 * Static holder for this launch's login flags, plus two tracking calls that report order creation
 * and payment results to EventTracker.
 */
package app.store;

import stats.EventTracker;

/**
 * 本次启动的登录标志，以及下单、支付结果的统计上报
 */
public class LoginFlagStore {

    // 创建订单后是否延迟拉起支付，及延迟时长（毫秒）
    public static boolean delayPayEnabled = false;
    public static long payDelayMillis = 0L;

    // 登录成功（老用户）/ 新用户登录
    private static boolean loggedIn;
    private static boolean newUser;

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static void setNewUser(boolean value) {
        newUser = value;
    }

    // 清除登录标志
    public static void reset() {
        // Both flags go back to their initial false.
        loggedIn = false;
        newUser = false;
    }

    public static void reportCreateOrder(boolean success, int amount) {
        // The amount is sent as decimal text; 600 becomes "600".
        EventTracker.onEvent("创建订单", success ? "成功" : "失败", String.valueOf(amount));
    }

    public static void reportPayResult(int payType, boolean success, int amount) {
        // The label joins type and amount; payType 2 with amount 600 gives "2_600".
        EventTracker.onEvent("支付结果", success ? "成功" : "失败", payType + "_" + amount);
    }
}
