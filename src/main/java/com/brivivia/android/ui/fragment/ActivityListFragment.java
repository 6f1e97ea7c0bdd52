/*
 * Shows a list of BannerInfo items through the shared list base class: the presenter it creates
 * gets this fragment as its listener, and the adapter it creates draws each item. A tracking event
 * is logged whenever the page becomes visible to the user.
 */
package com.brivivia.android.ui.fragment;

import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.android.ui.adapter.PreferentialActivitiesListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import presenter.ActivityListPresenter;

import stats.EventTracker;

/**
 * 优惠活动列表
 */
public class ActivityListFragment extends BaseListFragment<ActivityListPresenter, BannerInfo>
        implements ActivityListPresenter.Listener {

    /**
     * Sends OPEN_ACTIVITY_LIST on every switch to visible, so a page shown again in a pager is
     * counted again; becoming hidden sends nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventTracker.onEvent("OPEN_ACTIVITY_LIST");
        }
    }

    public static ActivityListFragment newInstance() {
        return new ActivityListFragment();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<BannerInfo, ?> createAdapter() {
        return new PreferentialActivitiesListAdapter();
    }

    @Override
    public ActivityListPresenter createPresenter() {
        return new ActivityListPresenter(this);
    }

    /**
     * Tapping an item does nothing on this page.
     */
    @Override
    public void onItemClick(int index, BannerInfo data) {
    }

}
