/*
 * Forwards to ToastUtils.show with the same message.
 */
package app.device;

import util.ToastUtils;

/**
 * SDK 页面的短提示，同 ToastUtils
 */
public class ToastUtil {

    public static void show(String message) {
        ToastUtils.show(message);
    }
}
