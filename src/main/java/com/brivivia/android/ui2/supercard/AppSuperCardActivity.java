/*
 * A titled activity for the super card page whose content is only an empty FrameLayout, titled
 * "超级卡".
 */
package com.brivivia.android.ui2.supercard;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 超级卡页
 */
public class AppSuperCardActivity extends BaseTitleActivity {

    @Override
    public View createContentView() {
        return new FrameLayout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("超级卡");
    }
}
