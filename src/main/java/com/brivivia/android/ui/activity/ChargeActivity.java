/*
 * Titled top-up screen whose content is an empty FrameLayout, so only the title bar shows.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 充值页
 */
public class ChargeActivity extends BaseTitleActivity<Object> {

    @Override
    public View createContentView() {
        // Nothing is ever added to this container in this class.
        return new FrameLayout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("充值");
    }
}
