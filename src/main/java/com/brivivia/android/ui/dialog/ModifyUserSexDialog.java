/*
 * Builds a plain Dialog from a layout with three text options and shows it as a full-width sheet
 * at the bottom of the screen on a transparent window background. It adds no behaviour of its own.
 * The caller supplies each option's click handler through the three setters, and dismissing the
 * dialog is left to those handlers.
 */
package com.brivivia.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.android.R;

/**
 * 选择性别：男、女、取消，从底部弹出
 */
public class ModifyUserSexDialog extends Dialog {

    public ModifyUserSexDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_dialog_modify_sex);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public void setOnMaleClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_sex_male).setOnClickListener(listener);
    }

    public void setOnFemaleClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_sex_female).setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_sex_cancel).setOnClickListener(listener);
    }
}
