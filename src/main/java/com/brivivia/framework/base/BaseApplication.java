/*
 * Stores the application and its context in static fields during onCreate, so other code can reach
 * them through getInstance and getAppContext. It then registers with ActivityManager. Both fields
 * stay null until onCreate has run.
 */
package com.brivivia.framework.base;

import android.app.Application;
import android.content.Context;

import lifecycle.ActivityManager;

/**
 * Application 基类，保存全局 Context
 */
public class BaseApplication extends Application {

    public static Context appContext;

    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        ActivityManager.register(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
