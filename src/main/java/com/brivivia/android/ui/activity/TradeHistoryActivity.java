/*
 * Titled screen whose content is a bare FrameLayout hosting one TradeHistoryFragment, created with
 * sort type 0 and this page's source.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.TradeHistoryFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 交易记录：放全部交易记录的 TradeHistoryFragment（sortType 0）
 */
public class TradeHistoryActivity extends BaseTitleActivity<Object> {

    @Override
    public View createContentView() {
        FrameLayout container = new FrameLayout(this);
        // The id is set in code because the fragment transaction below finds its container by this
        // id.
        container.setId(R.id.layout_trade_history_container);
        return container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("交易记录");
        // Runs only on a fresh start; after recreation the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_trade_history_container, TradeHistoryFragment.newInstance(0, "交易记录", getPageSource()))
                    .commit();
        }
    }
}
