/*
 * Persists a single debug flag in the btgo_setting preferences, false when never written;
 * setEnabled saves with apply, so the in-memory value changes at once and the disk write happens
 * asynchronously.
 */
package config;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;

/**
 * 调试开关：按手机号注册账号处理（调试页用）
 */
public class PhoneRegStore {

    private static final String PREFS = "btgo_setting";
    private static final String KEY = "DEBUG_PHONE_REG_STATE";

    public static boolean isEnabled() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setEnabled(boolean enabled) {
        BaseApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
    }
}
