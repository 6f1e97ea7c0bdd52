package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.AppRebateListFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 返利申请：放可申请返利的列表 AppRebateListFragment
 */
public class AppRebateListActivity extends BaseTitleActivity<Object> {

    @Override
    public View createContentView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.layout_rebate_list_container);
        return container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("返利申请");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_rebate_list_container, AppRebateListFragment.newInstance())
                    .commit();
        }
    }
}
