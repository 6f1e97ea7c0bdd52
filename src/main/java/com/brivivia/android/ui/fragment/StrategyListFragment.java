/*
 * Lists strategy entries loaded by a generic list loader for StrategyInfo items, with an adapter
 * built for them. Tapping an entry opens its detail screen by strategy id, and each time the page
 * becomes visible to the user an open event is logged.
 */
package com.brivivia.android.ui.fragment;

import androidx.annotation.Nullable;

import app.action.AppNavigator;

import com.brivivia.android.common.entity.StrategyInfo;
import com.brivivia.android.ui.adapter.StrategyListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import loader.ListLoader;

import stats.EventTracker;

public class StrategyListFragment extends BaseListFragment<ListLoader<StrategyInfo>, StrategyInfo> {

    public static StrategyListFragment newInstance() {
        return new StrategyListFragment();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Logs on every change to visible, so switching back to this page counts again.
        if (visible) {
            EventTracker.onEvent("OPEN_STRATEGY_LIST");
        }
    }

    @Override
    public ListLoader<StrategyInfo> createPresenter() {
        // Only the item class, the request code and a false flag set how this loader fetches and
        // parses pages.
        return new ListLoader<StrategyInfo>(this, StrategyInfo.class, 10901, false);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<StrategyInfo, ?> createAdapter() {
        return new StrategyListAdapter();
    }

    @Override
    public void onItemClick(int position, StrategyInfo data) {
        // Only the strategy id is passed on; the detail screen loads the rest itself.
        AppNavigator.openStrategyDetail(data.getStrategyId());
    }
}
