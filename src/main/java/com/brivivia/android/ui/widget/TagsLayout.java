/*
 * Fills an AutoFitLayout with one small single-line TextView per string, each on a rounded
 * background drawn from the current tag colors. The color setters store the value for later
 * setTags calls and also apply it to the tags already shown. Every constructor sets the inherited
 * spacing to 5 dp.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.brivivia.sdk.ui.widget.AutoFitLayout;

import java.util.List;

/**
 * 标签流式布局：每个字符串一个圆角小标签，一行放不下时换行
 */
public class TagsLayout extends AutoFitLayout {

    private int tagBackgroundColor = Color.parseColor("#1A2F80ED");
    private int tagTextColor = Color.parseColor("#FF2F80ED");

    public TagsLayout(Context context) {
        super(context);
        spacing = dp(5);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(5);
    }

    public TagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(5);
    }

    /**
     * 标签的背景色（不改变布局本身的背景）
     */
    @Override
    public void setBackgroundColor(int color) {
        // Each tag gets a new drawable from tagBackground, so tags never share one background
        // object.
        tagBackgroundColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(tagBackground());
        }
    }

    /**
     * Every child is cast to TextView, so only the views created by setTags should be in this
     * layout.
     */
    public void setTextColor(int color) {
        tagTextColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * Replaces all tags; null clears them, and each string, including a duplicate, gets its own
     * view.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setTextColor(tagTextColor);
            tv.setBackground(tagBackground());
            tv.setPadding(dp(4), dp(1), dp(4), dp(1));
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private GradientDrawable tagBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(tagBackgroundColor);
        drawable.setCornerRadius(dp(2));
        return drawable;
    }

    /**
     * Rounds dp to the nearest pixel: 5 dp at density 2.75 is 13.75 + 0.5, which truncates to 14.
     */
    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
