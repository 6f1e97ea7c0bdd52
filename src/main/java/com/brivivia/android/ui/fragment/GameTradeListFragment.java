/*
 * Lists the accounts on sale for one game and opens a goods detail on click. The game id travels
 * in the fragment arguments, readArguments reads it back, and it becomes the appid parameter of
 * the goods-list loader. It therefore has to be read before createPresenter runs.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.ui.adapter.MarketListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import api.GoodsApi;
import app.action.AppNavigator;
import loader.ListLoader;

/**
 * 游戏详情的“交易”页：该游戏在售的账号（商品列表按游戏 id 取），点击看商品详情
 */
public class GameTradeListFragment extends BaseListFragment<ListLoader<GoodsInfo>, GoodsInfo> {

    public String appId;

    public static GameTradeListFragment newInstance(String appId, String pageName, String pageSource) {
        GameTradeListFragment fragment = new GameTradeListFragment();
        Bundle bundle = fragment.buildPageArguments(pageName, pageSource);
        bundle.putString("appId", appId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            appId = getArguments().getString("appId");
        }
    }

    @Override
    public ListLoader<GoodsInfo> createPresenter() {
        ListLoader<GoodsInfo> loader = new ListLoader<>(this, GoodsInfo.class, GoodsApi.CMD_GOODS_LIST, false);
        // A missing id is sent as an empty string rather than null.
        loader.addParam("appid", appId == null ? "" : appId);
        return loader;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<GoodsInfo, ?> createAdapter() {
        return new MarketListAdapter();
    }

    @Override
    public void onItemClick(int position, GoodsInfo item) {
        if (item != null) {
            // The page source is passed on so the detail screen receives where it was opened from.
            AppNavigator.openGoodsDetail(item.getGoodsId(), getPageSource());
        }
    }
}
