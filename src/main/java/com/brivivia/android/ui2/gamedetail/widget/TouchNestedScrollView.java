/*
 * A NestedScrollView that declines to intercept drags that are clearly horizontal. Those stay with
 * a child, such as a horizontal list. Vertical and undecided moves go to the normal
 * NestedScrollView interception logic.
 */
package com.brivivia.android.ui2.gamedetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * 只拦截竖向拖动的 NestedScrollView，横向拖动留给子控件（如横向截图列表）
 */
public class TouchNestedScrollView extends NestedScrollView {

    /**
     * The platform's scaled touch slop, used as the least horizontal travel that counts as a
     * horizontal drag.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float downX;
    private float downY;

    public TouchNestedScrollView(Context context) {
        super(context);
    }

    public TouchNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            // Both conditions must hold. With a slop of 24, dx 30 and dy 10 returns false and
            // leaves the event to the child. dx 20 and dy 5 falls through to the superclass,
            // because it is still within the slop.
            if (dx > touchSlop && dx > dy) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
