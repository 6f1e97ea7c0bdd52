/*
 * Builds its whole layout in code in onCreate: a vertical column with the supplied image 300dp
 * wide and a white close label under it, on a transparent window. Tapping the image dismisses the
 * dialog and then opens the newbie welfare page through AppNavigator. Tapping the label only
 * dismisses.
 */
package com.brivivia.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.action.AppNavigator;

/**
 * 新人福利弹窗：一张配置的图片，点图片进入新人福利页，下方关闭按钮
 */
public class NewbieWelfareDialog extends Dialog {

    public final Activity activity;
    public final Drawable image;

    public NewbieWelfareDialog(Activity activity, Drawable image) {
        super(activity);
        this.activity = activity;
        this.image = image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested here, before the setContentView call at the end of onCreate, as a window
        // feature must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView imageView = new ImageView(getContext());
        // The width is fixed and the height is wrap_content, so adjustViewBounds lets the height
        // follow the image's aspect ratio; a 600x900 drawable at density 2 is 600 px wide and 900
        // px tall.
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppNavigator.openNewbieWelfare();
            }
        });
        // 300dp is converted to pixels by truncating, so at density 2.75 the width is 825 px.
        root.addView(imageView, new LinearLayout.LayoutParams((int) (300 * density), LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // LinearLayout params are needed because root is a LinearLayout; only the WRAP_CONTENT
        // constant comes from FrameLayout, and it has the same value.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        closeParams.topMargin = (int) (12 * density);
        root.addView(close, closeParams);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // The transparent background removes the default dialog frame, so only the image and
            // the label are drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
