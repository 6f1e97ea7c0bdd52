/*
 * Tag layout whose touch handling can be switched off, so taps fall through to the enclosing view.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 游戏列表项里的标签：可设为不处理触摸，点击交给所在的列表项
 */
public class NewTagsLayout extends TagsLayout {

    public boolean needDealTouchEvent = true;

    public NewTagsLayout(Context context) {
        super(context);
    }

    public NewTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * false：标签不拦截也不消费触摸，点击由父布局处理
     */
    public void setNeedDealTouchEvent(boolean needDealTouchEvent) {
        this.needDealTouchEvent = needDealTouchEvent;
        // Clickability follows the flag, so the view does not claim clicks while disabled.
        setClickable(needDealTouchEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!needDealTouchEvent) {
            // Returning false from dispatch means neither this view nor its children handle the
            // event, so it goes back to the parent.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
