/*
 * Draws a rounded track across the whole view and, once a HorizontalScrollView is bound, a rounded
 * thumb on top of it. The thumb's width is the visible share of the scroll view's first child, and
 * its left edge follows the horizontal scroll offset. setScrollView installs a scroll listener
 * that only invalidates, so each onDraw reads the scroll view's sizes and offset afresh.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动条指示器：灰色轨道上的滑块跟随所绑定的 HorizontalScrollView 的滚动位置
 */
public class ScrollIndicator extends View {

    /**
     * The paints and the rect are reused on every draw; the rect is set first to the track and
     * then to the thumb.
     */
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public HorizontalScrollView scrollView;

    public ScrollIndicator(Context context) {
        this(context, null);
    }

    public ScrollIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFE5E5E5);
        thumbPaint.setColor(0xFF2F80ED);
    }

    /**
     * scrollView must not be null here, and this replaces whatever scroll-change listener the
     * scroll view had before.
     */
    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
        scrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return;
        }
        int contentWidth = scrollView.getChildAt(0).getWidth();
        int viewportWidth = scrollView.getWidth();
        if (contentWidth <= 0) {
            return;
        }
        // The thumb covers the visible share of the content and moves with the scroll offset.
        float thumbWidth = Math.min(width, width * viewportWidth / contentWidth);
        int range = contentWidth - viewportWidth;
        // With a range of 900 and scrollX 450, the thumb starts at (100 - 25) * 450 / 900 = 37.5
        // px; a range of zero or less pins it at 0 and avoids a division by zero.
        float offset = range <= 0 ? 0 : (width - thumbWidth) * scrollView.getScrollX() / range;
        rect.set(offset, 0, offset + thumbWidth, height);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
