package com.brivivia.android.ui2.medal;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 勋章说明页（他人勋章墙上的帮助入口打开）：带标题的页面
 */
public class MedalHelpActivity extends BaseTitleActivity<Object> {

    @Override
    public View createContentView() {
        return new FrameLayout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("勋章说明");
    }
}
