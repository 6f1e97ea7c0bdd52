/*
 * Draws a rounded track and a thumb that mirror a RecyclerView's horizontal scroll. attachTo moves
 * the scroll listener to the given list. Each scroll calls update, which resets visibility and
 * requests a redraw. onDraw then reads the list's current scroll range, extent and offset to place
 * the thumb.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表下方的滚动条：滑块宽度为可见比例，位置跟随列表横向滚动；内容不超出一屏时隐藏
 */
public class HomeModuleIndicator extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RecyclerView recyclerView;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            update();
        }
    };

    public HomeModuleIndicator(Context context) {
        this(context, null);
    }

    public HomeModuleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#FFE5E5E5"));
        thumbPaint.setColor(Color.parseColor("#FF2F80ED"));
    }

    /**
     * 跟随该列表的横向滚动
     */
    public void attachTo(RecyclerView recyclerView) {
        // Reattaching the same list only refreshes, so the listener is never added twice.
        if (this.recyclerView == recyclerView) {
            update();
            return;
        }
        if (this.recyclerView != null) {
            // The old list must drop the listener, or it would keep driving this view.
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        // Posted so the first update sees metrics from the list's laid-out state.
        recyclerView.post(this::update);
    }

    private void update() {
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        // Visible only when the content is wider than the visible part; an extent of 0 means the
        // list is not measured yet.
        setVisibility(range > extent && extent > 0 ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        int offset = recyclerView.computeHorizontalScrollOffset();
        if (range <= 0 || extent <= 0) {
            return;
        }
        // Example: width 100, range 1000, extent 250, offset 375. The thumb is 25 wide, maxOffset
        // is 750, and left is 75 × 0.5 = 37.5.
        float thumbWidth = getWidth() * Math.min(1f, extent / (float) range);
        // At least 1, which avoids division by zero when the content exactly fits.
        float maxOffset = Math.max(1, range - extent);
        float left = (getWidth() - thumbWidth) * Math.min(1f, offset / maxOffset);
        rect.set(left, 0, left + thumbWidth, getHeight());
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
