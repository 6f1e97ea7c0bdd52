/*
 * Draws a small tab holding the "返回游戏" label, built in code. The layout only draws itself.
 * backView is public so its owner can attach the click handling.
 */
package com.brivivia.android.ui.widget.dorvobex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 游戏中的悬浮条：贴在屏幕左侧的“返回游戏”，由 GameDorvoBex 加到窗口上并处理点击
 */
public class GameDorvoBexLayout extends LinearLayout {

    public final TextView backView;

    public GameDorvoBexLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC2F80ED"));
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the right corners are rounded (20 dp). This leaves the left edge square to sit flush
        // against the screen edge.
        background.setCornerRadii(new float[]{0, 0, 20 * density, 20 * density, 20 * density, 20 * density, 0, 0});
        setBackground(background);
        int padding = (int) (10 * density);
        setPadding(padding, padding / 2, padding, padding / 2);
        backView = new TextView(context);
        backView.setText("返回游戏");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
