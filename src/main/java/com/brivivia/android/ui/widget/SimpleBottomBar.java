/*
 * Turns each child of an inflated horizontal layout into a tab. A click reports the child's index
 * to one listener, and selectTab marks one child selected and recolors the TextView children.
 * Click handling is set up when inflation finishes, so children added later are not clickable as
 * tabs.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 简单底部栏：布局里的每个子 View 是一个 tab，点击回调其下标，选中的 tab 用主题色
 */
public class SimpleBottomBar extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public static final int COLOR_SELECTED = 0xFF2F80ED;
    public static final int COLOR_NORMAL = 0xFF999999;

    public OnItemClickListener onItemClickListener;

    public SimpleBottomBar(Context context) {
        super(context);
    }

    public SimpleBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child's position is captured in index at this moment, and that is the value the
        // click will report.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * An index outside 0 to childCount - 1 leaves every tab unselected and in COLOR_NORMAL.
     * Children that are not TextViews only get their selected state, which a state-list drawable
     * can react to.
     */
    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }
}
