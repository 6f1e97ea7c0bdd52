/*
 * Paged list of goods for sale, loaded by GoodsPriceList, with clicks opening the game detail
 * page. Load callbacks first run the base list handling, then are sent on to the host when the
 * fragment is alive and its activity is a FleaMarketActivity. A failure stops the host's refresh,
 * a refresh reports completion, and every loaded page asks the host to load its banner. Loaded
 * class lists are also passed to the host. The list helper is replaced by
 * NoSellerEmptyViewProvider so the empty state uses a taller custom view.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.ui.activity.FleaMarketActivity;
import com.brivivia.android.ui.adapter.FleaMarketListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.action.AppNavigator;
import app.ui.DensityUtils;
import loading.LoadingHelper;
import paging.PageData;
import app.device.ActivityUtils;
import helper.BaseListHelper;
import app.presenter.GoodsPriceList;

import java.lang.ref.SoftReference;
import java.util.List;

public class FleaMarketListFragment extends BaseListFragment<GoodsPriceList, GoodsInfo> implements GoodsPriceList.GoodsPriceCallback {

    @Override
    @Nullable
    public BaseRecyclerAdapter<GoodsInfo, ?> createAdapter() {
        // The footer is turned on so the list can show its end-of-list row.
        FleaMarketListAdapter adapter = new FleaMarketListAdapter(0);
        adapter.setShowFooter(true);
        return adapter;
    }

    @Override
    public GoodsPriceList createPresenter() {
        return new GoodsPriceList(this);
    }

    @Override
    public int getLayoutId() {
        // Refresh state is reported to the host activity through stopRefresh and onRefreshDone
        // rather than kept in this fragment.
        return R.layout.ppx_fragment_common_list_no_refresh;
    }

    @Override
    public void onItemClick(int position, GoodsInfo obj) {
        AppNavigator.openGameDetailWithSource(obj.getAppId(), obj.getAppName(), getPageSource());
    }

    public static FleaMarketListFragment newInstance(String topTitle, String lastTitle) {
        FleaMarketListFragment fragment = new FleaMarketListFragment();
        fragment.buildPageArguments(topTitle, lastTitle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        recyclerView.setBackgroundResource(R.color.ppx_view_bg);
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        // Each host call is guarded this way; under any other activity, or once the fragment is
        // not alive, the call is skipped.
        if (ActivityUtils.isAlive(this) && getActivity() instanceof FleaMarketActivity) {
            ((FleaMarketActivity) getActivity()).stopRefresh();
        }
    }

    @Override
    public void onDataRefreshed(PageData<GoodsInfo> data, boolean dataFromCache) {
        super.onDataRefreshed(data, dataFromCache);
        if (ActivityUtils.isAlive(this) && getActivity() instanceof FleaMarketActivity) {
            ((FleaMarketActivity) getActivity()).onRefreshDone();
        }
    }

    @Override
    public void onDataLoaded(PageData<GoodsInfo> data, boolean dataFromCache) {
        super.onDataLoaded(data, dataFromCache);
        // Runs after every loaded page, not only the first.
        if (ActivityUtils.isAlive(this) && getActivity() instanceof FleaMarketActivity) {
            ((FleaMarketActivity) getActivity()).loadBanner();
        }
    }

    /**
     * Search results have no use in this list.
     */
    @Override
    public void onAppIdSearched(int appId, String appName) {
        // do nothing
    }

    @Override
    public void onClassListLoaded(List<ClassInfo> classInfos) {
        if (ActivityUtils.isAlive(this) && getActivity() instanceof FleaMarketActivity) {
            ((FleaMarketActivity) getActivity()).onClassInfosLoaded(classInfos);
        }
    }

    public RecyclerView getRecyclerView() {
        if (recyclerView != null) {
            return recyclerView;
        }
        return null;
    }

    public GoodsPriceList getCurrentPresenter() {
        return presenter;
    }

    @Override
    public BaseListHelper createListHelper() {
        // Replaces the default helper so that an empty list shows the custom empty view below.
        return new NoSellerEmptyViewProvider(this);
    }

    public static class NoSellerEmptyViewProvider extends BaseListHelper<GoodsInfo> {

        /**
         * A SoftReference so the helper does not keep the fragment strongly reachable; if it is
         * cleared, the default empty view is used.
         */
        public final SoftReference<FleaMarketListFragment> fragmentRef;

        public NoSellerEmptyViewProvider(FleaMarketListFragment fragment) {
            // The fragment's recyclerView and listCallback are read at construction, so both must
            // already be set when createEmptyViewProvider runs.
            super(fragment.recyclerView, fragment.listCallback);
            // Set here so getEmptyText returns this text when the custom view is built.
            setEmptyText("暂无角色出售");
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public View createEmptyView() {
            FleaMarketListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return super.createEmptyView();
            }
            // The empty view is attached to the fragment's own list with a height of 400 dp
            // converted to pixels for the screen.
            return LoadingHelper.EmptyViewBuilderConfig.create(1)
                    .attachTo(fragment.recyclerView)
                    .setHeight(DensityUtils.dp2px(400.0F))
                    .setTip(getEmptyText())
                    .build();
        }
    }

}
