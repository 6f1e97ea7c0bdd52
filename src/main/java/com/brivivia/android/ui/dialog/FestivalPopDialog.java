/*
 * An image popup built in onCreate from a drawable passed in. Tapping the image dismisses the
 * popup and follows the info's jump, while the close icon only dismisses. show and dismiss keep
 * the static isShowing flag in step, and every show records the current time in AppPreferences.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.FestivalPopInfo;

import app.action.AppNavigator;
import app.action.AppPreferences;

/**
 * 节假日活动弹窗：一张大图，点图跳转活动，右上角关闭。每天最多弹一次（显示时记下时间）
 */
public class FestivalPopDialog extends Dialog {

    /**
     * 弹窗正在显示，避免同时弹出第二个
     */
    public static boolean isShowing;

    public final Drawable drawable;
    public final FestivalPopInfo info;

    public FestivalPopDialog(Activity activity, Drawable drawable, FestivalPopInfo info) {
        super(activity);
        this.drawable = drawable;
        this.info = info;
    }

    /**
     * Views are wired here, and Dialog runs this on first show, so the drawable and info must come
     * through the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_dialog_image_pop);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageView imageView = findViewById(R.id.iv_pop_image);
        imageView.setImageDrawable(drawable);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the jump is handled, and the jump is skipped when
                // info or its jump data is null.
                dismiss();
                if (info != null && info.getJumpInfo() != null) {
                    AppNavigator.handleJump(info.getJumpInfo());
                }
            }
        });
        findViewById(R.id.iv_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The flag is set only after super.show returns, so a show that throws leaves it false.
        isShowing = true;
        // The time is stored in milliseconds since the epoch.
        AppPreferences.getInstance().setFestivalDialogTime(System.currentTimeMillis());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }
}
