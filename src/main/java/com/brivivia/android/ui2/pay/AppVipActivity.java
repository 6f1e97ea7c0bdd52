package com.brivivia.android.ui2.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * VIP 会员页
 */
public class AppVipActivity extends BaseTitleActivity {

    @Override
    public View createContentView() {
        return new FrameLayout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("VIP会员");
    }
}
