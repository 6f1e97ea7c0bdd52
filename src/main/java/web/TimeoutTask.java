/*
 * Runs once on a Timer thread and, if the activity neither jumped to the app nor is finishing,
 * sends message 1 so the handler reacts on its own thread.
 */
package web;

import com.torvovio.core.activity.WeChatH5Activity;

import java.util.TimerTask;

import logging.Logger;

/**
 * 微信 H5 支付页加载后计时：到时仍未拉起微信，就通知页面显示 WebView（消息 1）
 */
public class TimeoutTask extends TimerTask {

    private final WeChatH5Activity activity;

    public TimeoutTask(WeChatH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.jumpedToWeChat && !activity.isFinishing()) {
            Logger.info("加载微信支付链接超时");
            activity.handler.sendEmptyMessage(1);
        }
    }
}
