/*
 * Titled screen for the save-money card purchase records whose content is an empty FrameLayout, so
 * only the title bar shows.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 省钱卡购买记录页
 */
public class BuySaveMoneyHistoryActivity extends BaseTitleActivity {

    @Override
    public View createContentView() {
        // Nothing is ever added to this container in this class.
        return new FrameLayout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("购买记录");
    }
}
