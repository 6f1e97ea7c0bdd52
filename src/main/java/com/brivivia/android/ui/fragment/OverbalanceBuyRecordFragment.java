/*
 * Lists purchase records for one type. newInstance stores type in the arguments and readArguments
 * restores it. Both the loader request and the adapter are built from it, so type must be read
 * before createPresenter and createAdapter run. An empty result shows a fixed no-records message.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.ui.adapter.FleaMarketRecordListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import helper.BaseListHelper;
import loader.ListLoader;

/**
 * 超值捡漏的购买记录，type 0 首发优质号、1 1折淘号。与 1折淘号购买记录同一个命令 12116，多带 type
 */
public class OverbalanceBuyRecordFragment extends BaseListFragment<ListLoader<GoodsInfo>, GoodsInfo> {

    public int type;

    public static OverbalanceBuyRecordFragment newInstance(int type) {
        OverbalanceBuyRecordFragment fragment = new OverbalanceBuyRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            // With arguments present but no key, type becomes 1. With no arguments at all it keeps
            // the field default of 0.
            type = getArguments().getInt("type", 1);
        }
    }

    @Override
    public ListLoader<GoodsInfo> createPresenter() {
        ListLoader<GoodsInfo> loader = new ListLoader<>(this, GoodsInfo.class, 12116, false);
        // The type value goes out as a request parameter alongside the command.
        loader.addParam("type", type);
        return loader;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<GoodsInfo, ?> createAdapter() {
        return new FleaMarketRecordListAdapter(type);
    }

    @Override
    public BaseListHelper<GoodsInfo> createListHelper() {
        BaseListHelper<GoodsInfo> helper = super.createListHelper();
        helper.setEmptyText("暂无购买记录");
        return helper;
    }
}
