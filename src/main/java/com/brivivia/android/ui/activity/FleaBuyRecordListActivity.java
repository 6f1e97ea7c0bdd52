/*
 * Shows the flea-market purchase records. The entries are fetched by a ListLoader built with 12116
 * and drawn by FleaMarketRecordListAdapter created with 1. FleaBuyRecordLoader inflates a header,
 * stores it in headerView and starts it hidden. After any refresh or page load with a non-empty
 * list, the header becomes visible. Nothing in this code hides it again.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.ui.adapter.FleaMarketRecordListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import java.lang.ref.SoftReference;

import helper.BaseListHelper;
import loader.ListLoader;

import paging.PageData;

/**
 * 交易市场购买记录
 */
public class FleaBuyRecordListActivity extends BaseListActivity<ListLoader<GoodsInfo>, GoodsInfo> {

    /**
     * Set by FleaBuyRecordLoader.createHeaderView. Both data callbacks dereference it.
     */
    public View headerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("交易记录");
    }

    @Override
    public ListLoader<GoodsInfo> createPresenter() {
        return new ListLoader<>(this, GoodsInfo.class, 12116, false);
    }

    @Override
    public void onDataLoaded(PageData<GoodsInfo> data, boolean isCache) {
        super.onDataLoaded(data, isCache);
        // Only reveals the header. Null data, a null list or an empty list leave its visibility as
        // it was, so a later empty page does not hide it.
        if (data != null && data.getList() != null && data.getList().size() > 0){
            headerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataRefreshed(PageData<GoodsInfo> data, boolean isCache) {
        super.onDataRefreshed(data, isCache);
        // Same check as in onDataLoaded, so the header also appears when the first page comes from
        // a refresh.
        if (data != null && data.getList() != null && data.getList().size() > 0){
            headerView.setVisibility(View.VISIBLE);
        }
    }

    public static class FleaBuyRecordLoader extends BaseListHelper<GoodsInfo> {

        /**
         * Held softly so the helper does not keep the activity alive. A cleared reference makes
         * createHeaderView fall back to the base header.
         */
        public final SoftReference<FleaBuyRecordListActivity> activityRef;

        public FleaBuyRecordLoader(FleaBuyRecordListActivity activity) {
            super(activity.recyclerView, activity.listCallback);
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createHeaderView() {
            FleaBuyRecordListActivity activity = this.activityRef.get();
            if (activity == null){
                return super.createHeaderView();
            }
            // The header is inflated against the recycler view without attaching it (false), and
            // the activity keeps it for the data callbacks.
            activity.headerView = LayoutInflater.from(activity).inflate(R.layout.app_view_header_flea_record, activity.recyclerView, false);
            // Starts hidden so the header does not show before any record has loaded.
            activity.headerView.setVisibility(View.GONE);
            return activity.headerView;
        }


    }

    @Override
    @Nullable
    public BaseRecyclerAdapter<GoodsInfo, ?> createAdapter() {
        return new FleaMarketRecordListAdapter(1);
    }

    @Override
    public BaseListHelper createListHelper() {
        return new FleaBuyRecordLoader(this);
    }

    @Override
    public void onItemClick(int position, GoodsInfo data) {
    }

}
