/*
 * Wraps a page's adapter in a WrapAdapter that adds an optional header, then either an empty/error
 * view or a footer. attach must be called first, because the data callbacks use the adapter it
 * stores and update does nothing without the wrapper. onDataRefreshed replaces the items and
 * onDataLoaded appends them. Both recompute hasMore, rebuild the empty or footer view, and refresh
 * the whole wrapper. Scrolling down to the bottom calls loadMore, which reaches the list callback
 * only while loading more is enabled and hasMore is set. Subclasses override the create methods to
 * change the layout manager, header and state views.
 */
package helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.ListController;

import loading.LoadingHelper;
import paging.PageData;

/**
 * 列表外观：在页面的适配器外加上头部、空数据/出错视图和底部提示，滑到底部时加载下一页
 */
public class BaseListHelper<T> {

    public final RecyclerView recyclerView;
    public final ListController.Callback<T> listCallback;
    /**
     * The views WrapAdapter currently shows; null means the slot is left out.
     */
    public View headerView;
    public View emptyView;
    public View footerView;
    public String emptyText = "暂无数据";
    public String bottomHint = "没有更多了";
    public String errorTip = "加载失败，点击重试";
    public boolean loadMoreEnabled = true;
    public boolean refreshEnabled = true;
    public boolean showEmptyView = true;
    public boolean visibleToUser = true;
    /**
     * Set only by updateHasMore, and false after any failure.
     */
    public boolean hasMore;
    /**
     * Set only by onDataRefreshed, so a failed next page leaves it unchanged and a later
     * successful refresh clears it.
     */
    public boolean failed;
    public WrapAdapter wrapAdapter;
    public BaseRecyclerAdapter<T, ?> adapter;

    public BaseListHelper(RecyclerView recyclerView, ListController.Callback<T> listCallback) {
        this.recyclerView = recyclerView;
        this.listCallback = listCallback;
    }

    public BaseListHelper(RecyclerView recyclerView) {
        this(recyclerView, null);
    }

    /**
     * 接上页面的适配器
     */
    public void attach(BaseRecyclerAdapter<T, ?> adapter) {
        this.adapter = adapter;
        // An existing layout manager is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(createLayoutManager());
        }
        if (getBackgroundColorRes() != 0) {
            recyclerView.setBackgroundResource(getBackgroundColorRes());
        }
        // The header is built once here; update rebuilds only the empty and footer views.
        headerView = createHeaderView();
        wrapAdapter = new WrapAdapter(adapter);
        recyclerView.setAdapter(wrapAdapter);
        // 头部、空视图和底部每次用当前的那一个视图，不从回收池取旧的
        for (int type : new int[]{WrapAdapter.TYPE_HEADER, WrapAdapter.TYPE_EMPTY, WrapAdapter.TYPE_FOOTER}) {
            // Those views are replaced on each update, and a pooled holder would still hold the
            // old instance.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(type, 0);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Fires only while scrolling down with nothing left below, and may fire on several
                // scroll events in a row.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void loadMore() {
        if (loadMoreEnabled && hasMore && listCallback != null) {
            listCallback.loadMore();
        }
    }

    /**
     * 第一页结果
     */
    public void onDataRefreshed(PageData<T> data, boolean success) {
        // On failure the old items stay, and the error view shows only if the list is empty or
        // there is no further page.
        failed = !success;
        if (success) {
            adapter.setData(data.getList());
        }
        updateHasMore(data, success);
        update();
    }

    /**
     * 下一页结果
     */
    public void onDataLoaded(PageData<T> data, boolean success) {
        if (success) {
            // A failed next page sets hasMore to false but not failed, so after a good refresh the
            // bottom hint appears rather than the error view.
            adapter.addAll(data.getList());
        }
        updateHasMore(data, success);
        update();
    }

    /**
     * Counts items already in the adapter. With a total of 45 and 20 loaded, a page of 20 leaves
     * hasMore true; at 45 loaded it is false. A total of zero or less counts as unknown, so more
     * is assumed while pages are non-empty.
     */
    private void updateHasMore(PageData<T> data, boolean success) {
        if (!success || data == null || data.getList() == null) {
            hasMore = false;
            return;
        }
        int loaded = adapter.getItemCount();
        hasMore = !data.getList().isEmpty() && (data.getTotal() <= 0 || loaded < data.getTotal());
    }

    /**
     * An empty list with showEmptyView or a failure gets the error or empty view and no footer.
     * Otherwise there is no empty view, and the footer is null while the list is empty or more
     * pages remain; if not, it is the error view after a failure or the bottom hint. For example,
     * 10 items of a total of 10 show the hint.
     */
    private void update() {
        if (wrapAdapter == null) {
            return;
        }
        boolean empty = wrapAdapter.inner.getItemCount() == 0;
        if (empty && (showEmptyView || failed)) {
            emptyView = failed ? createErrorView() : createEmptyView();
            footerView = null;
        } else {
            emptyView = null;
            footerView = empty || hasMore ? null : failed ? createErrorView() : createFooterView();
        }
        wrapAdapter.notifyDataSetChanged();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public View createHeaderView() {
        return null;
    }

    /**
     * Built through LoadingHelper, attached to the list, with getEmptyText as its tip.
     */
    public View createEmptyView() {
        return LoadingHelper.EmptyViewBuilderConfig.create(1).attachTo(recyclerView).setTip(getEmptyText()).build();
    }

    public View createErrorView() {
        // Tapping the error view asks the callback to refresh, if there is one.
        return LoadingHelper.EmptyViewBuilderConfig.create(2).attachTo(recyclerView).setTip(getErrorTip())
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listCallback != null) {
                            listCallback.refresh();
                        }
                    }
                }).build();
    }

    public View createFooterView() {
        TextView footer = new TextView(getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setTextColor(getContext().getResources().getColor(R.color.ppx_text_hint));
        footer.setText(getBottomHint());
        return footer;
    }

    /**
     * 列表背景色，0 为不设置
     */
    public int getBackgroundColorRes() {
        return 0;
    }

    public Context getContext() {
        return recyclerView.getContext();
    }

    /**
     * 列表所在的容器（列表的父布局），空视图按它的高度铺满
     */
    public View getContainerView() {
        // Falls back to the list itself when its parent is not a View.
        return recyclerView.getParent() instanceof View ? (View) recyclerView.getParent() : recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public String getErrorTip() {
        return errorTip;
    }

    public String getBottomHint() {
        return bottomHint;
    }

    public void setBottomHint(String bottomHint) {
        this.bottomHint = bottomHint;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BaseListHelper<T> setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        return this;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setShowEmptyView(boolean show) {
        this.showEmptyView = show;
    }

    public void setVisibleToUser(boolean visible) {
        this.visibleToUser = visible;
    }

    /**
     * 列表的背景色
     */
    public void setBackgroundColor(int color) {
        recyclerView.setBackgroundColor(color);
    }

    /**
     * 在页面适配器外加头部、空视图和底部
     */
    public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Negative type values keep these slots apart from the inner adapter's own view types,
         * which must not reuse them.
         */
        static final int TYPE_HEADER = -1001;
        static final int TYPE_EMPTY = -1002;
        static final int TYPE_FOOTER = -1003;

        final RecyclerView.Adapter inner;

        WrapAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            // Every inner change becomes a full refresh of the wrapper, since positions are
            // shifted by the header and the trailing slot may change.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Returns 0 or 1.
         */
        int headerCount() {
            // 空视图带上了头部（EmptyViewBuilderConfig.setHeaderView）时，头部随空视图显示
            return headerView == null || emptyView != null && headerView.getParent() == emptyView ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // For example, a header plus 5 items plus a footer gives 7; an empty list with a
            // header gives header plus empty view, 2. update never sets both the empty view and
            // the footer.
            return headerCount() + inner.getItemCount() + (emptyView != null ? 1 : 0) + (footerView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Order is header, then inner items, then one trailing slot that is either the empty
            // view or the footer.
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            int index = position - headerCount();
            if (index < inner.getItemCount()) {
                return inner.getItemViewType(index);
            }
            return emptyView != null ? TYPE_EMPTY : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Hands out the current view for the three special types; any other type, or a special
            // type whose view is now null, is created by the inner adapter.
            View view = viewType == TYPE_HEADER ? headerView : viewType == TYPE_EMPTY ? emptyView : viewType == TYPE_FOOTER ? footerView : null;
            if (view == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // A View can have only one parent, so it is detached from wherever an earlier holder
            // placed it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // RecyclerView needs its own LayoutParams; the view gets full width and its wrapped
            // height.
            if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only inner positions are bound, shifted back by the header count; the special views
            // are prebuilt and need no binding.
            int index = position - headerCount();
            if (position >= headerCount() && index < inner.getItemCount()) {
                inner.onBindViewHolder(holder, index);
            }
        }
    }
}
