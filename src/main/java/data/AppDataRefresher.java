/*
 * Two static helpers: one broadcasts GET_MINE_INFO so listening pages reload user info, the other
 * clears the VIP service red dot before opening customer service.
 */
package data;

import android.content.Intent;

import com.brivivia.android.common.core.Actions;

import app.action.AppNavigator;
import app.action.AppPreferences;
import broadcast.BroadcastSender;

/**
 * 刷新用户数据，及打开 VIP 专属客服
 */
public class AppDataRefresher {

    /**
     * 通知各页面重新获取“我的”信息
     */
    public static void refresh() {
        BroadcastSender.send(new Intent(Actions.GET_MINE_INFO));
    }

    /**
     * 打开客服会话，并清除个人中心的 VIP 客服红点
     */
    public static void openVipService() {
        AppPreferences.getInstance().clearVipServicesPersonalCenterRedPoint();
        AppNavigator.startCustomerService();
    }
}
