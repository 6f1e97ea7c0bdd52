/*
 * A TagsLayout with the same tag look and spacing; it adds only the two constructors and no
 * behavior of its own.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 游戏信息标签（分类、特色等）的流式排列，样式同 TagsLayout
 */
public class TagInfosLayout extends TagsLayout {

    public TagInfosLayout(Context context) {
        super(context);
    }

    public TagInfosLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
