/*
 * A RecyclerView that installs a CardStackLayoutManager with an 8 dp step and watches touches with
 * a GestureDetector. A fling faster horizontally than vertically calls showNext, in either
 * direction. showNext advances the layout manager and then tells the listener the new top
 * position.
 */
package com.brivivia.android.ui2.home.widget.stackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DensityUtil;

/**
 * 卡片堆叠列表：用 CardStackLayoutManager 叠放卡片，横向快速滑动把最上面一张翻到下一张
 */
public class CardStackView extends RecyclerView {

    public interface OnCardChangedListener {
        void onCardChanged(int topPosition);
    }

    public final GestureDetector gestureDetector;
    public OnCardChangedListener onCardChangedListener;

    public CardStackView(@NonNull Context context) {
        this(context, null);
    }

    public CardStackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new CardStackLayoutManager(DensityUtil.dp2px(8)));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings mostly vertical return false and are left to RecyclerView.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    showNext();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnCardChangedListener(OnCardChangedListener listener) {
        this.onCardChangedListener = listener;
    }

    /**
     * Does nothing if the layout manager is of another type. The listener gets topPosition right
     * after the increment and before layout, so on the last card it can equal the item count; the
     * next layout turns that into 0.
     */
    public void showNext() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            CardStackLayoutManager layoutManager = (CardStackLayoutManager) getLayoutManager();
            layoutManager.showNext();
            if (onCardChangedListener != null) {
                onCardChangedListener.onCardChanged(layoutManager.topPosition);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A recognized fling makes this view take the gesture away from its children.
        return gestureDetector.onTouchEvent(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Feeds the detector the events this view handles itself, so a fling is seen here as well;
        // the return value comes from RecyclerView.
        return super.onTouchEvent(e);
    }
}
