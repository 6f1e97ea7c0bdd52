/*
 * Thin wrapper over the base indicator that sets the badge style and titles in one call and
 * exposes tab selection.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

/**
 * 游戏中心样式的页签栏：标题带数量角标，选中项变色加粗，底部短线随页面滑动
 */
public class GameHubViewPagerIndicator extends SimpleViewPagerIndicator {

    public GameHubViewPagerIndicator(Context context) {
        super(context);
    }

    public GameHubViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置标题与各自的数量；redNumBackground 为 true 时数量显示为红底角标
     */
    public void setTabItems(String[] titles, int[] counts, boolean redNumBackground) {
        // Set before setTitles, so the style is in place when the titles and counts are applied.
        setHasRedNumBackground(redNumBackground);
        setTitles(titles, counts);
    }

    public void selectTab(int position) {
        selectItem(position);
    }
}
