/*
 * Lays out at most three adapter items, starting at topPosition, as a stack. Each deeper card is
 * shifted down by offsetStep and shrunk by SCALE_STEP, and the top card is added last so it draws
 * over the rest. showNext and scrollToPosition only move topPosition and request a new layout, and
 * that layout wraps topPosition back to 0 once it passes the last item.
 */
package com.brivivia.android.ui2.home.widget.stackview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片堆叠布局：从 topPosition 起的几张卡片叠在一起，后面的依次下移并缩小，最上面一张完整显示
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /**
     * 同时叠放的卡片数
     */
    public static final int VISIBLE_COUNT = 3;
    public static final float SCALE_STEP = 0.05f;

    /**
     * Vertical shift in pixels between neighbouring cards.
     */
    public final int offsetStep;
    public int topPosition = 0;

    public CardStackLayoutManager(int offsetStep) {
        this.offsetStep = offsetStep;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 高度取叠放后卡片所占的范围
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        if (topPosition >= count) {
            topPosition = 0;
        }
        // For example, with 5 items and topPosition 4 only one card is shown; showNext then makes
        // topPosition 5, and the next layout resets it to 0.
        int shown = Math.min(VISIBLE_COUNT, count - topPosition);
        // Added back to front, so the top card is drawn last and stays on top.
        for (int i = shown - 1; i >= 0; i--) {
            View view = recycler.getViewForPosition(topPosition + i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = i * offsetStep;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            // Depth 0 stays full size at top 0, depth 1 is scaled to 0.95 at offsetStep, and depth
            // 2 to 0.90 at twice offsetStep.
            float scale = 1 - i * SCALE_STEP;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    /**
     * 当前最上面的卡片，没有时为 null
     */
    public View getTopView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) == topPosition) {
                return child;
            }
        }
        return null;
    }

    /**
     * 翻到下一张
     */
    public void showNext() {
        // With a single item the top card never changes.
        if (getItemCount() > 1) {
            topPosition++;
            requestLayout();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Negative positions clamp to 0; the next layout resets positions past the end to 0.
        topPosition = Math.max(0, position);
        requestLayout();
    }
}
