/*
 * Game-list adapter that fills rows from the full game-list layout, keeping the base defaults of
 * no left badge and a visible rank tag, with the recommend-rank icon chosen by the caller.
 */
package com.brivivia.android.ui2.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brivivia.android.databinding.AppItemHomeGameListBinding;

/**
 * 选择游戏推荐列表项
 *
 */
public class HomeGameListAdapter extends BaseGameListAdapter {

    public HomeGameListAdapter(boolean showRecommendRank, RecyclerView recyclerView) {
        super(showRecommendRank, recyclerView);
    }

    @Override
    public ViewBinding createBinding(ViewGroup parent) {
        return AppItemHomeGameListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

}
