/*
 * Shows a list of subscribed apps and links the list's scroll state to a ScrollPresenter that
 * pauses and resumes preloading. The presenter exists only between onViewCreated and
 * onDestroyView, and the scroll listener is added and removed in the same two methods. Dragging
 * resumes preloading. Going idle, or any finished, refreshed or appended page load, pauses it.
 * Separately, the ScrollView callbacks onScrollStart and onScrollStop tell the adapter to start or
 * stop its own scrolling.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.ui.adapter.NewUiSubscribeListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.entity.AppInfo;

import app.action.AppNavigator;
import paging.PageData;
import preload.ScrollPresenter;
import presenter.SubscribeListPresenter;
import stats.EventTracker;

public class SubscribeListFragment extends BaseListFragment<SubscribeListPresenter, AppInfo> implements SubscribeListPresenter.SubscribeListView, ScrollPresenter.ScrollView {

    /**
     * Stores the tab and sub-tab selection through buildPageArguments; no further values are
     * added.
     */
    public static SubscribeListFragment newInstance(String selectTab, String selectSubTab) {
        SubscribeListFragment fragment = new SubscribeListFragment();
        fragment.buildPageArguments(selectTab, selectSubTab);
        return fragment;
    }

    /**
     * Kept so the scroll callbacks can reach the adapter. It is null until createAdapter runs,
     * which is why onScrollStart and onScrollStop check it.
     */
    public NewUiSubscribeListAdapter adapter;
    /**
     * Non-null only from onViewCreated until onDestroyView. Outside that window pausePreload and
     * resumePreload do nothing.
     */
    public ScrollPresenter scrollPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.ppx_fragment_common_list;
    }

    @Override
    public void initData() {

    }

    @Override
    @Nullable
    public BaseRecyclerAdapter<AppInfo, ?> createAdapter() {
        // The adapter is built with recyclerView, so the base class must assign recyclerView
        // before it calls createAdapter.
        adapter = new NewUiSubscribeListAdapter(recyclerView);
        return adapter;
    }

    @Override
    public SubscribeListPresenter createPresenter() {
        return new SubscribeListPresenter(this);
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void onItemClick(int position, AppInfo itemData) {
        // Null items are ignored. Otherwise the app's detail page is opened with the page source,
        // and the click is recorded with the app id.
        if (itemData != null) {
            AppNavigator.openGameDetailWithSource(itemData.getAppId(), itemData.getAppName(), getPageSource());
            EventTracker.track("ACTION_CLICK_NEW_GAME_SUBSCRIBE_ITEM", itemData.getAppId());
        }
    }

    @Override
    public void onLoadFinished(boolean hasMoreData, boolean refresh) {
        super.onLoadFinished(hasMoreData, refresh);
        // Each load path (finish, refresh, append) pauses preloading. It resumes only when the
        // user starts dragging again or the page becomes invisible.
        pausePreload();
    }

    @Override
    public void onDataRefreshed(PageData<AppInfo> data, boolean hasMore) {
        super.onDataRefreshed(data, hasMore);
        pausePreload();
    }

    @Override
    public void onDataLoaded(PageData<AppInfo> data, boolean hasMore) {
        super.onDataLoaded(data, hasMore);
        pausePreload();
    }

    @Override
    public void onScrollStop() {
        // Exceptions from the adapter are printed and swallowed, so a failure there does not
        // escape the presenter's callback.
        try {
            if (adapter != null) {
                adapter.stopAllScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStart() {
        try {
            if (adapter != null) {
                adapter.startAllScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pausePreload() {
        if (scrollPresenter == null) {
            return;
        }
        scrollPresenter.pause();
    }

    public void resumePreload() {
        if (scrollPresenter == null) {
            return;
        }
        scrollPresenter.resume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setBackgroundResource(R.color.ppx_view_white);
        // The presenter gets this fragment as its ScrollView and the class's simple name as its
        // tag.
        scrollPresenter = new ScrollPresenter(this, SubscribeListFragment.class.getSimpleName());
        // Removing the listener in onDestroyView keeps the old RecyclerView from holding this
        // listener, which references the fragment.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        if (scrollPresenter != null) {
            // Releasing and nulling the presenter makes later pause and resume calls no-ops until
            // the next onViewCreated creates a new one.
            scrollPresenter.release();
            scrollPresenter = null;
        }
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only two states act: IDLE pauses and DRAGGING resumes. SETTLING during a fling
            // matches neither case, so preloading stays as dragging left it until the list goes
            // idle.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    pausePreload();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    resumePreload();
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };


    @Override
    public void onPageInvisible() {
        super.onPageInvisible();
        // Preloading is resumed when the page becomes invisible.
        resumePreload();
    }
}
