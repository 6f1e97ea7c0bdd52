/*
 * Hosts HomeServiceFragment in a bare container with no title bar of its own. It passes the
 * fragment the page title and the source page and turns on its back button.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.HomeServiceFragment;
import com.brivivia.framework.base.BaseActivity;

/**
 * 客服中心：承载 HomeServiceFragment（自带标题栏，此处显示返回键）
 */
public class AppServiceCenterActivity extends BaseActivity {

    @Override
    public View createContentView() {
        FrameLayout container = new FrameLayout(this);
        // The fixed id is what the transaction below targets and what the fragment manager
        // restores into.
        container.setId(R.id.layout_fragment_container);
        return container;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("客服中心");
        // Skipped on recreation so the restored fragment is not joined by a duplicate.
        if (savedInstanceState == null) {
            HomeServiceFragment fragment = HomeServiceFragment.newInstance("客服中心", getSourcePage());
            // Set before the fragment is added, so the flag is in place before the fragment's
            // lifecycle starts.
            fragment.setShowBackButton(true);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_container, fragment).commit();
        }
    }
}
