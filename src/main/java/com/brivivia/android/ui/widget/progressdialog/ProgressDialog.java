/*
 * Wraps a LoadingDialog behind a builder: create returns an instance, and the setters store style,
 * message and cancelable and return it for chaining. show builds the dialog on its first call and
 * pushes the stored values into it. Message and cancelable set after show reach the live dialog
 * directly. Style is read only when the dialog is first built.
 */
package com.brivivia.android.ui.widget.progressdialog;

import android.content.Context;

import com.brivivia.sdk.ui.widget.LoadingDialog;

import app.device.ActivityUtils;
import app.ui.ProgressStyle;

/**
 * 进度对话框：create(...).setStyle(...).setMessage(...).setCancelable(...) 链式设置，show 时显示转圈和文字
 */
public class ProgressDialog {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private String message;
    private boolean cancelable;
    private LoadingDialog dialog;

    private ProgressDialog(Context context) {
        this.context = context;
    }

    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }

    public ProgressDialog setStyle(Style style) {
        this.style = style;
        return this;
    }

    public ProgressDialog setMessage(String message) {
        this.message = message;
        if (dialog != null) {
            dialog.setLoadingText(message);
        }
        return this;
    }

    public ProgressDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * 没有页面或页面已关闭时不显示
     */
    public void show() {
        if (!ActivityUtils.isAlive(context)) {
            return;
        }
        if (dialog == null) {
            // The style is mapped by constant name, so ProgressStyle needs a constant for each
            // Style name or valueOf throws IllegalArgumentException; a later setStyle does not
            // rebuild an existing dialog.
            dialog = new LoadingDialog(context, ProgressStyle.valueOf(style.name()));
        }
        dialog.setLoadingText(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
