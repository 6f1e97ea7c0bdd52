/*
 * Draws five stars in a row, each outlined first in the hint color and then filled by a clipped
 * copy up to the current mark, so 3.5 fills three stars and half of the fourth. Star size is the
 * height minus padding, and stepWidth spreads the leftover width into equal gaps. When justShow is
 * false, a touch maps its x position to a mark through the same step and star size. setStarMark
 * then clamps the mark, may round it up, redraws and notifies.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分条：默认只展示分数（星数 0-5），setJustShow(false) 后可点击/滑动打分
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float starMark;
    private boolean integerMark;
    private boolean justShow = true;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setColor(getResources().getColor(com.brivivia.android.R.color.ppx_text_hint));
        fullPaint.setColor(Color.parseColor("#FFFFB400"));
    }

    // 是否只取整颗星
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    // 只展示，不响应触摸
    public void setJustShow(boolean justShow) {
        this.justShow = justShow;
    }

    public void setStarMark(float mark) {
        // The clamp runs before rounding, so -1 becomes 0 and 7.2 becomes 5.
        mark = Math.max(0, Math.min(STAR_COUNT, mark));
        if (integerMark) {
            // Rounding is upward: 2.1 becomes 3 when only whole stars are allowed.
            mark = (float) Math.ceil(mark);
        }
        starMark = mark;
        invalidate();
        // The listener also fires for calls made from code, not only for touches.
        if (onStarChangeListener != null) {
            onStarChangeListener.onStarChange(starMark);
        }
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default star size is 16 dp. The requested width is five stars plus four gaps of a
        // quarter star: with 40 px stars that is 200 + 4 * 10 = 240 px, plus horizontal padding.
        int defaultSize = (int) (16 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int star = height - getPaddingTop() - getPaddingBottom();
        int width = resolveSize(star * STAR_COUNT + star / 4 * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (justShow || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            // While the finger is down or moving, the parent is kept from taking the gesture, so a
            // scrolling container does not steal the drag; on up it is released.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
            float step = stepWidth();
            // Example: star 40 px, step 50 px, no padding, touch at x 130 gives 2.6; the fraction
            // is 0.6 * 50 / 40 = 0.75, so the mark becomes 2.75.
            float mark = (event.getX() - getPaddingLeft()) / step;
            float fraction = (mark - (int) mark) * step / starSize();
            // A touch in the gap after a star has a fraction above 1 and counts that star as full:
            // x 145 gives 2.9, a fraction of 1.125, and a mark of 3.
            if (fraction > 1) {
                mark = (int) mark + 1; // 落在星间空白处按整颗算
            } else {
                mark = (int) mark + fraction;
            }
            // Move events that land on the same mark skip setStarMark and its listener call, while
            // a down event always goes through.
            if (mark != starMark || event.getAction() == MotionEvent.ACTION_DOWN) {
                setStarMark(mark);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        float step = stepWidth();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * step;
            buildStar(left, getPaddingTop(), size);
            canvas.drawPath(starPath, emptyPaint);
            // Each star's fill is the mark minus the star's index, clamped to 0..1; with mark
            // 2.75, the star at index 2 is filled to 0.75 of its width.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                // The clip keeps the filled path to the left part of the star's square, and
                // save/restore removes the clip before the next star.
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                canvas.drawPath(starPath, fullPaint);
                canvas.restore();
            }
        }
    }

    private float starSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float stepWidth() {
        // The leftover width is divided among the four gaps; if the view is narrower than five
        // stars, the gap is taken as 0 and the stars touch.
        float gaps = (getWidth() - getPaddingLeft() - getPaddingRight() - starSize() * STAR_COUNT) / (STAR_COUNT - 1);
        return starSize() + Math.max(0, gaps);
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        // Ten points alternate between the outer radius and an inner radius of 0.4 of it, starting
        // straight up at -90 degrees and stepping 36 degrees; the center sits 5% of the size lower
        // than the square's middle.
        float cx = left + size / 2, cy = top + size / 2 + size * 0.05f;
        float outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
