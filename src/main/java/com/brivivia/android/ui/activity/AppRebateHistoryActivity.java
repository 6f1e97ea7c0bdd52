package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 返利申请记录页：树中没有它的页面代码，打开时只显示标题
 */
public class AppRebateHistoryActivity extends BaseTitleActivity<Object> {

    @Override
    public View createContentView() {
        return new FrameLayout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("返利记录");
    }
}
