/*
 * A welfare entry for the game detail page, built in code as a vertical, centered stack of icon,
 * red tag, title and an optional button. The setters fill each child view. updateStyle works out
 * the title color and the tag's visibility from the available flag and the tag text. The
 * constructor runs it once, so a new tab starts with a dark title and a hidden tag. setRedTag runs
 * it again. setAvailable does not run it, so a changed flag shows only when updateStyle runs next.
 */
package com.brivivia.android.ui2.gamedetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 游戏详情福利入口：图标、红色角标、标题和一个可选按钮；不可用时标题置灰、隐藏角标
 */
public class GameWelfareTab extends LinearLayout {

    private final ImageView iconView;
    private final TextView redTagView;
    private final TextView titleView;
    private final Button button;
    /**
     * Starts true, so the first updateStyle call in the constructor gives the dark title color.
     */
    private boolean available = true;

    public GameWelfareTab(Context context) {
        this(context, null);
    }

    public GameWelfareTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameWelfareTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 36dp to pixels for a square icon. At density 3.0 this is 108 px, and the int
        // cast drops any fraction.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        redTagView = new TextView(context);
        redTagView.setTextColor(Color.parseColor("#FFFF4D4F"));
        redTagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // The tag starts hidden. Only updateStyle shows it, and only when there is tag text.
        redTagView.setVisibility(GONE);
        addView(redTagView);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(titleView);
        button = new Button(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The button stays hidden until setButton gives it text and a listener.
        button.setVisibility(GONE);
        addView(button);
        updateStyle();
    }

    public void setAvailable(boolean available) {
        // Only stores the flag. The title color and the tag visibility change on the next
        // updateStyle call, for example from setRedTag.
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }

    // 标题为空时隐藏
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setRedTag(String tag) {
        redTagView.setText(tag);
        updateStyle();
    }

    public void setButton(String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        // Every call shows the button. No method shown here hides it again.
        button.setVisibility(VISIBLE);
    }

    // 按是否可用刷新标题颜色和角标
    public void updateStyle() {
        titleView.setTextColor(Color.parseColor(available ? "#FF222222" : "#FF999999"));
        // The tag is visible only when both hold: the tab is available and the tag text is
        // non-empty. An unavailable tab hides even a filled tag.
        redTagView.setVisibility(available && !TextUtils.isEmpty(redTagView.getText()) ? VISIBLE : GONE);
    }
}
