/*
 * Lists StrategyInfo items through the StrategyList presenter and Mock1ListAdapter. The fragment
 * passes itself to the presenter as its StrategyCallback. Tapping a row opens that strategy's
 * detail page.
 */
package com.brivivia.android.ui.fragment;

import com.brivivia.android.common.entity.StrategyInfo;
import com.brivivia.android.ui.adapter.Mock1ListAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.action.AppNavigator;

import app.presenter.StrategyList;

public class Mock1Fragment
        extends BaseListFragment<StrategyList, StrategyInfo>
        implements StrategyList.StrategyCallback {

    @Override
    public Mock1ListAdapter createAdapter() {
        return new Mock1ListAdapter();
    }

    @Override
    public StrategyList createPresenter() {
        return new StrategyList(this);
    }

    @Override
    public void onItemClick(int position, StrategyInfo t) {
        // A tapped item opens its detail page, keyed by its strategy id.
        AppNavigator.openMock1Detail(t.getStrategyId());
    }
}
