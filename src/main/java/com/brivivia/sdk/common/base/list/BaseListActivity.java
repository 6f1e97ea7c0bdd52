/*
 * Paged-list activity base: it builds the adapter and list helper in onCreate, then asks for the
 * first page. Refresh and load-more go through listCallback, which is the presenter when the
 * presenter implements ListController.Callback; results come back through onDataRefreshed and
 * onDataLoaded and are handed to the helper. Without an adapter the helper is not attached and
 * loaded pages are not handed over.
 */
package com.brivivia.sdk.common.base.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseTitleActivity;

import helper.BaseListHelper;
import paging.PageData;

/**
 * 分页列表页面：下拉刷新、滑到底部加载更多；Presenter 为 BaseListPresenter 时自动取第一页
 */
@SuppressWarnings("unchecked")
public class BaseListActivity<P, T> extends BaseTitleActivity<P>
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
        return R.layout.ppx_activity_common_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate creates the presenter, which must exist before listCallback is taken from
        // it below.
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout gives the list plain LayoutParams; pages set margins on it (MyTrialTaskListActivity).
        if (recyclerView != null && !(recyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            recyclerView.setLayoutParams(new ViewGroup.MarginLayoutParams(recyclerView.getLayoutParams()));
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
        if (presenter instanceof ListController.Callback) {
            // Must be set before createListHelper, which passes listCallback into the helper.
            listCallback = (ListController.Callback<T>) presenter;
        }
        adapter = createAdapter();
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
        }
        listHelper = createListHelper();
        if (adapter != null) {
            listHelper.attach(adapter);
        }
        if (swipeRefreshLayout != null) {
            // The helper decides whether pull-to-refresh starts enabled; setRefreshEnabled can
            // change it later.
            swipeRefreshLayout.setEnabled(listHelper.refreshEnabled);
        }
        initView();
        // The first page is requested after initView so subclass setup is done; with no
        // listCallback nothing is loaded.
        refresh();
    }

    @Nullable
    public BaseRecyclerAdapter<T, ?> createAdapter() {
        return null;
    }

    public BaseListHelper<T> createListHelper() {
        // Uses recyclerView and listCallback as they are at call time, so overrides run after both
        // have been set.
        return new BaseListHelper<>(recyclerView, listCallback);
    }

    public void initView() {
    }

    public void refresh() {
        if (listCallback != null) {
            listCallback.refresh();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Adapter click target; empty here for subclasses to override.
     */
    @Override
    public void onItemClick(int position, T item) {
    }

    @Override
    public void onDataRefreshed(PageData<T> data, boolean success) {
        if (swipeRefreshLayout != null) {
            // The refresh spinner stops on success and on failure, even when there is no adapter.
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            listHelper.onDataRefreshed(data, success);
        }
    }

    @Override
    public void onDataLoaded(PageData<T> data, boolean success) {
        if (adapter != null) {
            listHelper.onDataLoaded(data, success);
        }
    }
}
