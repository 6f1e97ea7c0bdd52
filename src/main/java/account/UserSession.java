/*
 * Holds the signed-in user in a static field backed by private SharedPreferences, loading it
 * lazily on first access and writing through on every change. setUserInfo and logout replace the
 * in-memory value under the class lock and mark it as loaded, so a later first read cannot
 * overwrite it with the stored copy. setUserInfo also adds the user to AccountCleaner's account
 * list. The getters read through user(), which falls back to a fresh UserInfo when nobody is
 * signed in, and the count getters format numbers for display.
 */
package account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;

import java.math.BigDecimal;

import broadcast.BroadcastSender;

/**
 * 当前登录用户：保存在 SharedPreferences（UserInfo.toString 的 JSON），首次使用时读回
 */
public class UserSession {

    private static final String PREFS_NAME = "btgo_user";
    private static final String KEY_USER_INFO = "user_info";

    private static final UserSession INSTANCE = new UserSession();

    private static UserInfo userInfo;
    /**
     * Set once the stored value has been read or replaced; after that current() returns the field
     * without touching storage.
     */
    private static boolean restored;

    // 页面状态
    private int state;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public void updateState(int state) {
        this.state = state;
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // 内存中的当前用户，第一次调用时从存储读回
    private static synchronized UserInfo current() {
        // The check and the load both run under the class lock, so concurrent first calls parse
        // the stored JSON only once.
        if (!restored) {
            restored = true;
            String json = prefs().getString(KEY_USER_INFO, null);
            if (!TextUtils.isEmpty(json)) {
                userInfo = UserInfo.fromJson(json);
            }
        }
        return userInfo;
    }

    /**
     * 保存登录用户，并记入已登录账号列表
     */
    public static void setUserInfo(UserInfo info) {
        synchronized (UserSession.class) {
            userInfo = info;
            restored = true;
            prefs().edit().putString(KEY_USER_INFO, info == null ? null : info.toString()).apply();
        }
        // The account list is updated after the lock is released; a null info clears only the
        // current user and leaves the list alone.
        if (info != null) {
            AccountCleaner.save(info);
        }
    }

    /**
     * 退出登录：清除当前用户并广播 LOGOUT_SUCCESS
     */
    public static void logout() {
        synchronized (UserSession.class) {
            userInfo = null;
            restored = true;
            prefs().edit().remove(KEY_USER_INFO).apply();
        }
        // The broadcast is sent after the in-memory user is cleared, so receivers calling
        // getUserInfo see null.
        BroadcastSender.send(new Intent(SDKActions.LOGOUT_SUCCESS));
    }

    /**
     * 当前用户；未登录时为 null
     */
    public static UserInfo getUserInfo() {
        return current();
    }

    /**
     * 当前用户，未登录时为空的 UserInfo，供下面的取值方法使用
     */
    private static UserInfo user() {
        UserInfo info = current();
        return info != null ? info : new UserInfo();
    }

    public static boolean isLogin() {
        UserInfo info = current();
        // A stored user without a token counts as signed out.
        return info != null && !TextUtils.isEmpty(info.getToken());
    }

    // 未登录时为空串
    public static String getUserId() {
        // Gated on isLogin, so a user object without a token still yields an empty id, unlike the
        // other getters, which return whatever user() holds.
        return isLogin() ? user().getUserId() : "";
    }

    public static String getUserName() {
        return user().getUserName();
    }

    public static String getNickName() {
        return user().getNickName();
    }

    public static String getPhone() {
        return user().getPhone();
    }

    public static String getAvatarUrl() {
        return user().getUserHeadUrl();
    }

    public static String getAvatarFrameUrl() {
        return user().getHeadFrameUrl();
    }

    public static int getDefaultAvatar() {
        return R.drawable.app_ic_head_default;
    }

    public static int getSex() {
        return user().getSex();
    }

    // 登录方式
    public static int getAccountType() {
        return user().getLoginType();
    }

    public static int getVipLevel() {
        return user().getIsVip();
    }

    public static String getUserChannelId() {
        return user().getUserChannelId();
    }

    public static String getAdChannelId() {
        return user().getAdChannelId();
    }

    // IP 属地
    public static String getIpAddress() {
        return user().getIpCity();
    }

    // 修改密码方式：绑定了手机号为 1，否则 0
    public static int getPwdModifyType() {
        return TextUtils.isEmpty(getPhone()) ? 0 : 1;
    }

    public static boolean isYoungMode() {
        // Only the value 1 counts as on.
        return user().getYoungModState() == 1;
    }

    // 点券
    public static String getTicketCount() {
        return formatCount(user().getDianquan());
    }

    // 平台币
    public static String getGoCoinCount() {
        return formatCount(user().getCoin());
    }

    // 积分
    public static String getPointCount() {
        // Uses String.valueOf instead of formatCount.
        return String.valueOf(user().getScore());
    }

    // 福利币
    public static String getWelfareCoinCount() {
        return formatCount(user().getWelfareCoin());
    }

    public static String getUserInfoString() {
        return user().toString();
    }

    // 去掉小数末尾的 0，如 12.0 显示为 12
    private static String formatCount(float value) {
        // Going through Float.toString keeps the short decimal form, so 0.1f becomes 0.1 rather
        // than a long binary expansion. toPlainString avoids exponent notation after stripping:
        // 100.0 strips to 1E+2 but prints "100", and 12.50 prints "12.5".
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }
}
