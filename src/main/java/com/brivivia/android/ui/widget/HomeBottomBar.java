/*
 * A plain LinearLayout that also exposes the theme color for use elsewhere.
 */
package com.brivivia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseApplication;

/**
 * 首页底部导航栏；其选中文字颜色（品牌色）也用于其他页面的强调文字
 */
public class HomeBottomBar extends LinearLayout {

    public HomeBottomBar(Context context) {
        super(context);
    }

    public HomeBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选中项文字颜色：应用的主题色
     */
    public static int getSelectTextColorByBrand() {
        // Static and resolved through the application context, so callers need no bar instance or
        // Activity.
        return ContextCompat.getColor(BaseApplication.getAppContext(), R.color.ppx_theme);
    }
}
