/*
 * Lists BannerInfo items by wiring a BannerList presenter to a Mock2ListAdapter, with this
 * fragment passed to the presenter as its BannerCallback; no item click handling is added here.
 */
package com.brivivia.android.ui.fragment;

import com.brivivia.android.common.entity.BannerInfo;
import com.brivivia.android.ui.adapter.Mock2ListAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.presenter.BannerList;

public class Mock2Fragment extends BaseListFragment<BannerList, BannerInfo> implements BannerList.BannerCallback {
    @Override
    public Mock2ListAdapter createAdapter() {
        return new Mock2ListAdapter();
    }

    @Override
    public BannerList createPresenter() {
        return new BannerList(this);
    }
}
