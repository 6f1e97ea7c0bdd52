/*
 * Builds a centered row of text tabs from titles and draws a short white rounded line under them
 * after the children. setCurrentTab restyles the tabs, making the chosen one white and bold and
 * the rest a second color, and puts the line on that tab. setScrollOffset only moves the line by a
 * fraction of a tab. dispatchDraw interpolates the line's center between the current tab's center
 * and the next one's.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 透明底白字的页签（用于视频等深色页面）：选中项不透明加粗，底部白色短线随页面滑动
 */
public class WhiteTransprantTab extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float lineHeight;
    private int currentTab;
    private float linePosition;
    private OnItemClickListener itemClickListener;

    public WhiteTransprantTab(Context context) {
        this(context, null);
    }

    public WhiteTransprantTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // The line is 14 dp wide and 3 dp high, converted to pixels once here.
        lineWidth = 14 * density;
        lineHeight = 3 * density;
        linePaint.setColor(Color.WHITE);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        // Tabs use 16 sp text with 14 dp side padding and fill the row's height.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            final int index = i;
            // A click reports the position only; the styling changes when setCurrentTab is called.
            tab.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Clamps the previous selection to the new titles; an empty array gives 0 and no tabs, so
        // no line is drawn.
        setCurrentTab(Math.max(0, Math.min(currentTab, titles.length - 1)));
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * A position outside the tabs leaves every tab in the unselected style, while the line is
     * still drawn under the nearest tab after clamping.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        linePosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? Color.WHITE : Color.parseColor("#99FFFFFF"));
            tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    /**
     * ViewPager 滑动中调用，短线跟随移动
     */
    public void setScrollOffset(int position, float positionOffset) {
        // Example: position 1 with offset 0.5 puts the line halfway between the centers of tabs 1
        // and 2; the text styles stay until setCurrentTab.
        linePosition = position + positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Clamping keeps an out-of-range position on the first or last tab.
        int index = Math.max(0, Math.min(count - 1, (int) linePosition));
        float fraction = linePosition - index;
        float centerX = getChildAt(index).getLeft() + getChildAt(index).getWidth() / 2f;
        // Interpolation runs only toward the following tab, so at the last tab the line stays
        // under it.
        if (fraction > 0 && index + 1 < count) {
            float next = getChildAt(index + 1).getLeft() + getChildAt(index + 1).getWidth() / 2f;
            centerX += (next - centerX) * fraction;
        }
        canvas.drawRoundRect(centerX - lineWidth / 2, getHeight() - lineHeight, centerX + lineWidth / 2,
                getHeight(), lineHeight / 2, lineHeight / 2, linePaint);
    }
}
