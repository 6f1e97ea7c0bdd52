/*
 * One page of a user's medal wall. The user id and medal type come from the fragment arguments,
 * and a ListLoader requests the list with them, 30 items a page. Items show in a three-column grid
 * where medal rows take one cell and every other view type takes the whole row. Tapping an item
 * that carries medal info opens its detail page for the same user.
 */
package com.brivivia.android.ui2.medal;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui2.medal.adapter.MyAllMedalListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.action.AppNavigator;
import app.medal.MedalItem;
import loader.ListLoader;
import mvp.MedalListPresenter;

/**
 * 勋章墙的一页：某个用户的成就勋章（type 1）或活动勋章（type 2），三列
 */
public class MedalListFragment extends BaseListFragment<ListLoader<MedalItem>, MedalItem> {

    public String userId;
    public int type;

    public static MedalListFragment newInstance(String userId, int type) {
        MedalListFragment fragment = new MedalListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_USER_ID", userId);
        bundle.putInt("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString("KEY_USER_ID");
            // A missing type falls back to 1; with no arguments at all, userId stays null and type
            // stays 0.
            type = arguments.getInt("KEY_TYPE", 1);
        }
    }

    @Override
    public ListLoader<MedalItem> createPresenter() {
        ListLoader<MedalItem> loader = new ListLoader<>(this, MedalItem.class, MedalListPresenter.CMD_MEDAL_LIST, false);
        // userId and type are copied into the request here, so readArguments must have run before
        // the presenter is created.
        loader.addParam("userid", userId);
        loader.addParam("type", type);
        loader.setPageSize(30);
        return loader;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // For example, a title followed by four medals gives a full row for the title, a row of
        // three medals, then a row holding the fourth.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 勋章占一格，标题和列表外加的视图占满一行
                return recyclerView.getAdapter().getItemViewType(position) == MyAllMedalListAdapter.TYPE_MEDAL ? 1 : 3;
            }
        });
        return layoutManager;
    }

    @Override
    @Nullable
    public BaseRecyclerAdapter<MedalItem, ?> createAdapter() {
        return new MyAllMedalListAdapter();
    }

    @Override
    public void onItemClick(int position, MedalItem item) {
        if (item != null && item.getMedalInfo() != null) {
            AppNavigator.openMedalDetail(userId, item.getMedalInfo());
        }
    }
}
