/*
 * NestedScrollView subclass with the three standard constructors; its listener interface adds no
 * methods, so callbacks go through the inherited setOnScrollChangeListener.
 */
package com.brivivia.android.ui.widget.stickynavlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动的 NestedScrollView：每次滚动变化都通过 setOnScrollChangeListener 设置的监听回调
 */
public class CanListenScrollNestedScrollView extends NestedScrollView {

    /**
     * Any implementation can be passed wherever the parent interface is expected.
     */
    public interface OnScrollChangeListener extends NestedScrollView.OnScrollChangeListener {
    }

    public CanListenScrollNestedScrollView(Context context) {
        super(context);
    }

    public CanListenScrollNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanListenScrollNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
