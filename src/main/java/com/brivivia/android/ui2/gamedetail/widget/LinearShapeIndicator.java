/*
 * A thin bar view that draws a rounded track over the whole padded content area and a rounded
 * thumb over its first third. Both shapes share one RectF and a fixed pair of colors set in the
 * constructor. Nothing moves the thumb, so each draw gives the same picture for a given size.
 */
package com.brivivia.android.ui2.gamedetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 线形指示器：圆角底条上画一段圆角滑块（滑块在起始位置，占底条的三分之一）
 */
public class LinearShapeIndicator extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LinearShapeIndicator(Context context) {
        this(context, null);
    }

    public LinearShapeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearShapeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#FFE5E5E5"));
        thumbPaint.setColor(Color.parseColor("#FF2F80ED"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the content height, so both ends of each shape are fully round. A 6px-tall bar gets
        // a 3px radius.
        float radius = (bottom - top) / 2;
        // The same RectF is reset for the track and then for the thumb, so onDraw allocates
        // nothing.
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The thumb spans one third of the content width from the left edge. A 90px-wide bar with
        // no padding gets a thumb from 0 to 30.
        rect.set(left, top, left + (right - left) / 3, bottom);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
