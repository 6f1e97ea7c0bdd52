/*
 * Shows a dialog only when it is not null, not already showing, and its owning activity, if there
 * is one, is still alive according to ActivityUtils.
 */
package app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import app.device.ActivityUtils;

/**
 * 对话框的安全显示：所属页面已关闭或正在关闭时不显示
 */
public class DialogHelper {

    /**
     * 显示成功返回 true
     */
    public static boolean show(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return false;
        }
        // A dialog whose context leads to no Activity is still shown.
        Activity activity = findActivity(dialog.getContext());
        if (activity != null && !ActivityUtils.isAlive(activity)) {
            return false;
        }
        try {
            // Any exception from show is logged and reported as false.
            dialog.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down the chain of base contexts. Activity is itself a ContextWrapper, so it is
        // found on the way. The loop ends at the first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
