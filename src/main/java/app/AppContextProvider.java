/*
 * Returns the application-wide Context held by BaseApplication, for code that has no Context of
 * its own.
 */
package app;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;

/**
 * 提供全局 Context
 */
public class AppContextProvider {

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }
}
