/*
 * Hosts HomeMarketFragment in a FrameLayout whose id is set in code, so the fragment transaction
 * has a container to target.
 */
package com.brivivia.android.ui2.market;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.HomeMarketFragment;
import com.brivivia.framework.base.BaseActivity;

/**
 * 交易市场页：放交易页签 HomeMarketFragment，标题栏（返回、客服）在页签自己的布局里
 */
public class MarketMainActivity extends BaseActivity {

    @Override
    public View createContentView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.layout_market_container);
        return container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment into the same container, so
        // adding it again would put a second copy there.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_market_container, HomeMarketFragment.newInstance())
                    .commit();
        }
    }
}
