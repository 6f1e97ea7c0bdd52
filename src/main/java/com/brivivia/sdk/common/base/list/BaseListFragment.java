/*
 * Paged-list fragment base that builds its list in onViewCreated, requests the first page, and
 * passes results to the list helper as BaseListActivity does. After each page it reports hasMore
 * through onLoadFinished, and it keeps the last no-data and network-error flags so onStateChanged
 * fires only when that state changes. Load-more failures call onLoadMoreFailed and leave the
 * stored state alone.
 */
package com.brivivia.sdk.common.base.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;

import helper.BaseListHelper;
import paging.PageData;

/**
 * 分页列表 Fragment，与 BaseListActivity 相同的列表行为
 */
@SuppressWarnings("unchecked")
public class BaseListFragment<P, T> extends BaseMvpFragment<P>
        implements BaseListPresenter.BaseListView<T>, BaseRecyclerAdapter.OnItemClickListener<T> {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public BaseRecyclerAdapter<T, ?> adapter;
    public BaseListHelper<T> listHelper;
    /**
     * 翻页入口：Presenter 为 BaseListPresenter 时就是它
     */
    public ListController.Callback<T> listCallback;

    @Override
    public int getLayoutId() {
        return R.layout.ppx_fragment_common_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
        if (presenter instanceof ListController.Callback) {
            listCallback = (ListController.Callback<T>) presenter;
        }
        adapter = createAdapter();
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
        }
        // The helper is created before the layout manager because createLayoutManager asks it for
        // one by default.
        listHelper = createListHelper();
        recyclerView.setLayoutManager(createLayoutManager());
        if (adapter != null) {
            listHelper.attach(adapter);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(listHelper.refreshEnabled);
        }
        // super.onViewCreated runs after the list is set up, and the first page is requested only
        // after it returns.
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // The list helper's layout manager unless the page gives its own.
        return listHelper.createLayoutManager();
    }

    @Nullable
    public BaseRecyclerAdapter<T, ?> createAdapter() {
        return null;
    }

    public BaseListHelper<T> createListHelper() {
        return new BaseListHelper<>(recyclerView, listCallback);
    }

    public void refresh() {
        if (listCallback != null) {
            listCallback.refresh();
        }
    }

    @Override
    public void onItemClick(int position, T item) {
    }

    @Override
    public void onDataRefreshed(PageData<T> data, boolean success) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            listHelper.onDataRefreshed(data, success);
            // hasMore is read after the helper has taken in the page.
            onLoadFinished(listHelper.hasMore, true);
        }
        afterLoad(success);
    }

    @Override
    public void onDataLoaded(PageData<T> data, boolean success) {
        if (adapter != null) {
            listHelper.onDataLoaded(data, success);
            onLoadFinished(listHelper.hasMore, false);
        }
        if (success) {
            afterLoad(true);
        } else {
            // A failed next page skips afterLoad, so onLoadFailed and onStateChanged are not
            // called for it.
            onLoadMoreFailed();
        }
    }

    /**
     * 一页加载完成：是否还有更多，是否为刷新
     */
    public void onLoadFinished(boolean hasMoreData, boolean refresh) {
    }

    /**
     * 列表上次的状态：没有数据、网络出错
     */
    public boolean lastNoData;
    public boolean lastNetError;

    private void afterLoad(boolean success) {
        if (!success) {
            // The onLoadFailed declared below also implements the BaseListView method of that
            // name.
            onLoadFailed();
        }
        // An empty list counts as no data only after a successful load; a failure counts as a
        // network error whatever the list holds.
        boolean noData = success && adapter != null && adapter.getItemCount() == 0;
        boolean netError = !success;
        // Both flags start false, so nothing fires until a load is empty or fails: a first empty
        // refresh calls onStateChanged(true, false), a second one calls nothing, and a later
        // failure calls onStateChanged(false, true).
        if (noData != lastNoData || netError != lastNetError) {
            lastNoData = noData;
            lastNetError = netError;
            onStateChanged(noData, netError);
        }
    }

    /**
     * 一页加载失败
     */
    public void onLoadFailed() {
    }

    /**
     * 加载后列表的状态（没有数据、网络出错）与上次不同时调用
     */
    public void onStateChanged(boolean isNoData, boolean isNetError) {
    }
}
