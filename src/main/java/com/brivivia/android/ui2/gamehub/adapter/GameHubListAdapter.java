/*
 * A GameItemAdapter for one game-hub category that keeps the RecyclerView it serves and wraps
 * clearing and full redraw.
 */
package com.brivivia.android.ui2.gamehub.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui.adapter.GameItemAdapter;

/**
 * 游戏中心分类下的游戏列表
 */
public class GameHubListAdapter extends GameItemAdapter {

    /**
     * The list this adapter was built for, held for callers that need the view along with the
     * adapter.
     */
    public final RecyclerView recyclerView;

    public GameHubListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 切换分类前清空旧列表
     */
    public void reset() {
        clear();
    }

    /**
     * 重绘（按钮状态等可能已变）
     */
    public void notifyChanged() {
        notifyDataSetChanged();
    }
}
