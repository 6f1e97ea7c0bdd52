/*
 * List screen whose loading and paging come from BaseListActivity with a GoodsListPresenter. This
 * class only sets the title, supplies MarketListAdapter rows, and opens the goods detail for a
 * tapped item, passing the page source along.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.ui.adapter.MarketListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListActivity;

import app.action.AppNavigator;
import app.presenter.GoodsListPresenter;

/**
 * 成交动态：交易市场的角色列表（GoodsListPresenter，不带筛选），点一项打开交易详情
 */
public class TrendDealActivity extends BaseListActivity<GoodsListPresenter, GoodsInfo>
        implements GoodsListPresenter.GoodsListView {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("成交动态");
    }

    @Override
    public GoodsListPresenter createPresenter() {
        return new GoodsListPresenter(this);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<GoodsInfo, ?> createAdapter() {
        return new MarketListAdapter();
    }

    @Override
    public void onItemClick(int position, GoodsInfo item) {
        // Null items are skipped.
        if (item != null) {
            AppNavigator.openGoodsDetail(item.getGoodsId(), getPageSource());
        }
    }
}
