/*
 * Adapter base that keeps its RecyclerView so it can start or stop the marquee text of rows from
 * outside the bind cycle. Holders must extend the nested AppViewHolder, which exposes the marquee
 * view; scroll calls skip other holder types. Two methods work on a window of adapter positions
 * around the visible range, and two work on every attached child view. Each catches and prints
 * exceptions, so a failing row is skipped and a failing layout lookup ends the call without an
 * error.
 */
package com.brivivia.android.ui2.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.ui.widget.MarqueeTextView;
import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 支持滚动文字的适配器
 */

public abstract class BaseScrollTextAdapter<M, VH extends RecyclerView.ViewHolder>
        extends BaseRecyclerAdapter<M, VH> {

    /**
     * May be null; every scroll method then returns at once.
     */
    public RecyclerView recyclerView;

    public BaseScrollTextAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Nullable
    public static AppViewHolder getAppViewHolder(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            return null;
        }
        try {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (!(holder instanceof AppViewHolder)) {
                return null;
            }
            return (AppViewHolder) holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 开始可见区域内文字滚动
     */
    public void startVisibleScroll() {
        if (recyclerView == null) {
            return;
        }
        try {
            // The cast throws for layout managers that are not LinearLayoutManager, and the outer
            // catch then ends the call.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // Widens the visible range by two rows on each side and clamps the start at 0; end is
            // exclusive. With visible positions 3..7, the loop covers 1..8. With nothing visible,
            // both finders return NO_POSITION (-1), and the loop covers position 0 only.
            int start = layoutManager.findFirstVisibleItemPosition() - 2;
            int end = layoutManager.findLastVisibleItemPosition() + 2;
            if (start < 0) start = 0;
            for (int i = start; i < end; i++) {
                try {
                    // Positions without a laid-out holder give null and are skipped, so the
                    // widened window only costs lookups.
                    AppViewHolder holder = getAppViewHolder(recyclerView, i);
                    if (holder != null && holder.getMarqueeView() != null) {
                        holder.getMarqueeView().startScroll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止可见区域内文字滚动
     */
    public void stopVisibleScroll() {
        if (recyclerView == null) {
            return;
        }
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // Uses the same window as startVisibleScroll, so a start and a later stop reach the
            // same rows as long as the list has not scrolled.
            int start = layoutManager.findFirstVisibleItemPosition() - 2;
            int end = layoutManager.findLastVisibleItemPosition() + 2;
            if (start < 0) start = 0;
            for (int i = start; i < end; i++) {
                try {
                    AppViewHolder holder = getAppViewHolder(recyclerView, i);
                    if (holder != null && holder.getMarqueeView() != null) {
                        holder.getMarqueeView().stopScroll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止所有项的文字滚动
     */
    public void stopAllScroll() {
        if (recyclerView == null) {
            return;
        }
        // Walks the attached children only; off-screen items are skipped.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            try {
                RecyclerView.ViewHolder child = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                AppViewHolder holder = child instanceof AppViewHolder ? (AppViewHolder) child : null;
                if (holder != null && holder.getMarqueeView() != null) {
                    holder.getMarqueeView().stopScroll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始所有项文字滚动
     */
    public void startAllScroll() {
        if (recyclerView == null) {
            return;
        }
        // Same child sweep as stopAllScroll, covering every attached row whatever its adapter
        // position.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            try {
                RecyclerView.ViewHolder child = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                AppViewHolder holder = child instanceof AppViewHolder ? (AppViewHolder) child : null;
                if (holder != null && holder.getMarqueeView() != null) {
                    holder.getMarqueeView().startScroll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when getDataList() returns null or fails, because the exception is caught.
     */
    public int getDataCount() {
        try {
            return getDataList().size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Holder type the scroll methods look for. Subclasses return the row's marquee view, or null,
     * and callers skip null.
     */
    public abstract static class AppViewHolder extends RecyclerView.ViewHolder {

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract MarqueeTextView getMarqueeView();
    }

}
