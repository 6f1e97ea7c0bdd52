package com.brivivia.android.ui.fragment;

import com.brivivia.android.common.entity.MockGameActivityInfo;
import com.brivivia.android.ui.adapter.Mock3ListAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.action.AppNavigator;

import app.presenter.MockActivityList;

public class Mock3Fragment extends BaseListFragment<MockActivityList, MockGameActivityInfo> implements MockActivityList.MockActivityCallback {
    @Override
    public void onItemClick(int position, MockGameActivityInfo t) {
        // The base handling runs first. The jump happens only when the item and its jump info are both
        // non-null.
        super.onItemClick(position, t);
        if (t != null && t.getJumpInfo() != null) {
            AppNavigator.handleJump(t.getJumpInfo());
        }
    }

    @Override
    public Mock3ListAdapter createAdapter() {
        return new Mock3ListAdapter();
    }

    @Override
    public MockActivityList createPresenter() {
        return new MockActivityList(this);
    }
}
