/*
 * Shows the new-game reservation list under a "新游预约" title by putting a SubscribeListFragment into
 * the shared fragment container.
 */
package com.brivivia.android.ui2.home;

import android.os.Bundle;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.SubscribeListFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 新游预约列表（首页新游预约卡片的“更多”）
 */
public class HomeNewGameOrderListActivity extends BaseTitleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("新游预约");
        // On recreation the restored fragment is already in the container, so the replace runs
        // only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_fragment_container, SubscribeListFragment.newInstance("新游预约", getPageSource()))
                    .commit();
        }
    }
}
