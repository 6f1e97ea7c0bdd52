/*
 * Pull-to-refresh layout whose upward-scroll check can be forced from outside, so a parent such as
 * a sticky header layout can block refresh while its content is still scrolled.
 */
package com.brivivia.android.ui.widget.stickynavlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 可由外部告知“子 View 还能向上滚动”的下拉刷新布局：设为 true 时不响应下拉刷新手势
 */
public class CanControlScrollSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean canChildScrollUp;

    public CanControlScrollSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CanControlScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChildScrollUp(boolean canChildScrollUp) {
        this.canChildScrollUp = canChildScrollUp;
    }

    @Override
    public boolean canChildScrollUp() {
        // The flag only adds to the default child check; setting it to false restores plain
        // behaviour.
        return canChildScrollUp || super.canChildScrollUp();
    }
}
