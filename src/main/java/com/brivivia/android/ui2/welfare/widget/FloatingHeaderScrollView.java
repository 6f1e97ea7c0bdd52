/*
 * Keeps a header pinned to the visible top once it has scrolled there. Every scroll change, and
 * both setters, call updateHeader. That method measures where the header sits without any offset,
 * then moves it down by however far it has gone above the visible top. Nothing happens until a
 * positive header height has been set.
 */
package com.brivivia.android.ui2.welfare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.brivivia.android.R;

/**
 * 带悬浮头的滚动视图：内容里 id 为 layout_floating_header 的视图滚到可见区顶部后停在那里。
 * 可见区顶部用屏幕坐标给出（setViewVisibleRawTop），悬浮头高度用 setHeadViewHeight 给出。
 */
public class FloatingHeaderScrollView extends NestedScrollView {

    // 可见区顶部的屏幕 y 坐标
    private int viewVisibleRawTop;
    // 悬浮头的高度
    private int headViewHeight;

    public FloatingHeaderScrollView(Context context) {
        super(context);
    }

    public FloatingHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingHeaderScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewVisibleRawTop(int rawTop) {
        this.viewVisibleRawTop = rawTop;
        // Recomputes at once, so a new top takes effect without waiting for a scroll.
        updateHeader();
    }

    public void setHeadViewHeight(int height) {
        this.headViewHeight = height;
        updateHeader();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateHeader();
    }

    /**
     * 悬浮头原位置滚出可见区顶部后，把它平移回顶部
     */
    private void updateHeader() {
        View header = findViewById(R.id.layout_floating_header);
        // If the header is missing from the content or the height is not set yet, the header is
        // left where it is.
        if (header == null || headViewHeight <= 0) {
            return;
        }
        int[] location = new int[2];
        // Clears the old offset before measuring, so location holds the header's natural screen
        // position rather than the pinned one.
        header.setTranslationY(0);
        header.getLocationOnScreen(location);
        // Example: a visible top of 200 and a header top of 150 give 50, so the header shifts down
        // 50 and sits at 200. A header top of 300 gives -100, and max keeps the offset at 0.
        int overflow = viewVisibleRawTop - location[1];
        header.setTranslationY(Math.max(0, overflow));
        // Draws the pinned header above the siblings that scroll beneath it.
        header.bringToFront();
    }
}
