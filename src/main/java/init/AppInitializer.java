/*
 * Sends the box-open event and then the user-data report through BaseEvent, in that order, every
 * time init is called.
 */
package init;

import android.app.Activity;

import app.stats.BaseEvent;

/**
 * 主界面创建时的启动上报：盒子打开事件，已登录时另报用户数据
 */
public class AppInitializer {

    public static void init(Activity activity) {
        BaseEvent.reportBoxEvent();
        BaseEvent.reportUserData();
    }
}
