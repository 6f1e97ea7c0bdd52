/*
 * Titled screen for service messages whose content is an empty FrameLayout, so only the title bar
 * has anything in it.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 客服消息
 */
public class AppServiceMsgActivity extends BaseTitleActivity {

    @Override
    public View createContentView() {
        // Nothing is ever added to this container in this class.
        return new FrameLayout(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("客服消息");
    }
}
