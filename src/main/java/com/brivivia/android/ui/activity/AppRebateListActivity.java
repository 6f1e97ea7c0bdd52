/*
 * Hosts a single HomeRebateFragment inside a plain FrameLayout under a title bar.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.HomeRebateFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 返利申请：可申请返利的列表和返利指南两页 HomeRebateFragment
 */
public class AppRebateListActivity extends BaseTitleActivity<Object> {

    @Override
    public View createContentView() {
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the transaction below find this container, and lets the fragment
        // manager put the fragment back into it after recreation.
        container.setId(R.id.layout_rebate_list_container);
        return container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("返利申请");
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            HomeRebateFragment fragment = HomeRebateFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_rebate_list_container, fragment)
                    .commit();
            // 这里只有这一页，加进来即为用户所见，如同 ViewPager 选中它时
            fragment.setUserVisibleHint(true);
        }
    }
}
