/*
 * Builds a row of text tabs from titles and draws a short rounded line under them in dispatchDraw,
 * after the children. linePosition is a tab index with a fraction. setCurrentIndex puts it on a
 * whole tab and restyles the tabs, while setScrollProgress and setScroll only move it, so the
 * selected style changes only when the index is set. The line's center is interpolated between the
 * centers of two neighboring tabs, so it follows tabs of different widths.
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
 * 标题栏里的页签：选中项字号更大、加粗并换色，底部短线跟随 ViewPager 滑动
 */
public class ViewPagerIndicator extends LinearLayout {

    public interface OnIndicatorItemClickListener {
        void onItemClick(int index);
    }

    /**
     * The line's color is set only by setColorTextSelected; until then the paint keeps its default
     * color.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float lineHeight;
    private int textDpSize = 15;
    private int textSelectDpSize = 17;
    private int colorTextNormal = Color.GRAY;
    private int colorTextSelected = Color.BLACK;
    private int currentIndex;
    // 指示线位置，以页签为单位
    private float linePosition;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // The line is 16 dp wide and 3 dp high, converted to pixels once at construction.
        lineWidth = 16 * density;
        lineHeight = 3 * density;
    }

    public void setTextDpSize(int textDpSize) {
        this.textDpSize = textDpSize;
        updateTabs();
    }

    public void setTextSelectDpSize(int textSelectDpSize) {
        this.textSelectDpSize = textSelectDpSize;
        updateTabs();
    }

    public void setColorTextNormal(int color) {
        this.colorTextNormal = color;
        updateTabs();
    }

    public void setColorTextSelected(int color) {
        this.colorTextSelected = color;
        linePaint.setColor(color);
        updateTabs();
    }

    /**
     * 重建页签
     */
    public void setTitles(String[] titles) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // titles must not be null; each tab's click reports its array position to the listener.
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(titles[i]);
            final int index = i;
            // A click does not select the tab; the listener has to call setCurrentIndex for that,
            // for example after changing the pager page.
            tab.setOnClickListener(v -> {
                if (onIndicatorItemClickListener != null) {
                    onIndicatorItemClickListener.onItemClick(index);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the previous selection where it still exists: index 4 with three new titles
        // becomes 2, and an empty array gives max(0, -1) = 0.
        setCurrentIndex(Math.max(0, Math.min(currentIndex, titles.length - 1)));
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.onIndicatorItemClickListener = listener;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        linePosition = index;
        updateTabs();
        invalidate();
    }

    /**
     * ViewPager 滑动中调用：position 为当前页，positionOffset 为滑向下一页的比例
     */
    public void setScrollProgress(int position, float positionOffset) {
        linePosition = position + positionOffset;
        invalidate();
    }

    /**
     * 同 setScrollProgress，偏移以像素给出（按本控件宽度换算）
     */
    public void setScroll(int position, int positionOffsetPixels) {
        int width = getWidth();
        // Pixels are divided by this view's width, so the result is the true page progress only
        // when the pager is as wide as this view: 540 px of 1080 gives 0.5. Before layout, a width
        // of 0 gives no offset.
        setScrollProgress(position, width > 0 ? positionOffsetPixels / (float) width : 0f);
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentIndex;
            // Sizes are applied in dp units, not sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? textSelectDpSize : textDpSize);
            tab.setTextColor(selected ? colorTextSelected : colorTextNormal);
            tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The integer part, clamped to the tabs present, picks the tab the line starts from; the
        // remaining fraction moves it toward the next tab.
        int index = Math.max(0, Math.min(count - 1, (int) linePosition));
        float fraction = linePosition - index;
        TextView tab = (TextView) getChildAt(index);
        float centerX = tab.getLeft() + tab.getWidth() / 2f;
        // At a whole position or on the last tab, the line stays centered under the tab. With
        // centers 60 and 160 and position 0.25, it is centered at 85.
        if (fraction > 0 && index + 1 < count) {
            TextView next = (TextView) getChildAt(index + 1);
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            centerX += (nextCenter - centerX) * fraction;
        }
        // The line sits on the bottom edge, with a radius of half its height for round ends.
        canvas.drawRoundRect(centerX - lineWidth / 2, getHeight() - lineHeight, centerX + lineWidth / 2,
                getHeight(), lineHeight / 2, lineHeight / 2, linePaint);
    }
}
