/*
 * Game list adapter for new-game subscriptions that can start or stop the scrolling name on every
 * row currently on screen. The caller passes in the RecyclerView so the adapter can walk its
 * attached child views.
 */
package com.brivivia.android.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui.widget.MarqueeTextView;

/**
 * 新游预约列表：条目带预约按钮；列表滚动时可让可见条目的游戏名开始/停止滚动显示
 */
public class NewUiSubscribeListAdapter extends GameItemAdapter {

    /**
     * Its attached children are the only rows startAllScroll and stopAllScroll reach.
     */
    public final RecyclerView recyclerView;

    public NewUiSubscribeListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void startAllScroll() {
        setAllScroll(true);
    }

    public void stopAllScroll() {
        setAllScroll(false);
    }

    /**
     * Loops only over views attached to the RecyclerView, so rows bound later are not changed by
     * this call. A holder is skipped unless it is this adapter's ViewHolder type and its name view
     * is a MarqueeTextView.
     */
    private void setAllScroll(boolean scroll) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof ViewHolder && ((ViewHolder) holder).tvName instanceof MarqueeTextView) {
                MarqueeTextView name = (MarqueeTextView) ((ViewHolder) holder).tvName;
                if (scroll) {
                    name.startScroll();
                } else {
                    name.stopScroll();
                }
            }
        }
    }
}
