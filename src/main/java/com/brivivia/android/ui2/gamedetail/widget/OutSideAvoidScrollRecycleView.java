/*
 * A horizontal RecyclerView that decides, touch by touch, whether ancestor scroll containers may
 * intercept the gesture. It records the down point. On each move it keeps interception blocked
 * while the drag is at least as horizontal as it is vertical. Any other action releases the block.
 * The event then goes on to normal RecyclerView handling.
 */
package com.brivivia.android.ui2.gamedetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表：横向拖动时不让外层滚动容器抢走事件，竖向拖动时交给外层
 */
public class OutSideAvoidScrollRecycleView extends RecyclerView {

    private float downX;
    private float downY;

    public OutSideAvoidScrollRecycleView(Context context) {
        super(context);
    }

    public OutSideAvoidScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OutSideAvoidScrollRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocks interception from the start, so an outer scroll view cannot take the
                // gesture before any movement shows its direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Direction is judged from the total offset since the down point. With dx 10 and
                // dy 10 the list keeps the gesture, because a tie counts as horizontal. With dx 5
                // and dy 12 the parent may take it.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            default:
                // Up, cancel and any other action give interception back to the parents, so the
                // block does not outlive the gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
