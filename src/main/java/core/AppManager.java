package core;

import android.content.Context;

import com.brivivia.framework.base.BaseApplication;

import lifecycle.ActivityManager;

/**
 * 应用运行状态：启动与退出
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    // 应用是否在运行（未退出）
    private boolean running;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return BaseApplication.getAppContext();
    }

    public void start() {
        running = true;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * 退出应用：标记为已退出，finishActivities 时关闭所有页面
     */
    public void exitApp(boolean finishActivities) {
        running = false;
        if (finishActivities) {
            ActivityManager.getInstance().finishAll();
        }
    }
}
