package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 充值页：树中没有它的页面代码，打开时只显示标题
 */
public class ChargeActivity extends BaseTitleActivity<Object> {

    @Override
    public View createContentView() {
        return new FrameLayout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("充值");
    }
}
