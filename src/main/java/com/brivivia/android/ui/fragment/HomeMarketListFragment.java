/*
 * Shows the goods list inside HomeMarketFragment, with a GoodsFilter presenter that holds the
 * keyword, sort and filter state the parent reads and writes. Results flow back up: after each
 * load or refresh the parent redraws its sort and filter bar, when loading finishes its spinner is
 * stopped, and the loaded class list is passed up for the filter dialog. Each callback to the
 * parent first checks that this fragment is alive and that its parent really is a
 * HomeMarketFragment. EmptyViewFactory picks the empty-state message from the presenter's keyword
 * and sort key.
 */
package com.brivivia.android.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.ui.adapter.MarketListAdapter;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;

import app.action.AppNavigator;
import stats.EventTracker;
import app.ui.DensityUtils;
import loading.LoadingHelper;
import app.device.ActivityUtils;
import helper.BaseListHelper;
import paging.PageData;
import app.presenter.GoodsFilter;

import java.lang.ref.SoftReference;
import java.util.List;

public class HomeMarketListFragment extends BaseListFragment<GoodsFilter, GoodsInfo> implements GoodsFilter.GoodsSearchCallback {
    public static HomeMarketListFragment newInstance() {
        HomeMarketListFragment fragment = new HomeMarketListFragment();
        fragment.buildPageArguments("交易市场", null);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ppx_fragment_common_list_no_refresh;
    }

    @Override
    public GoodsFilter createPresenter() {
        return new GoodsFilter(this);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<GoodsInfo, ?> createAdapter() {
        return new MarketListAdapter();
    }

    @Override
    public void onLoadFinished(boolean hasMoreData, boolean refresh) {
        // Stops the parent's pull-to-refresh spinner once a load ends, whether or not it produced
        // data.
        super.onLoadFinished(hasMoreData, refresh);
        if (ActivityUtils.isAlive(HomeMarketListFragment.this) && getParentFragment() instanceof HomeMarketFragment) {
            ((HomeMarketFragment) getParentFragment()).hideRefresh();
        }
    }

    @Override
    public BaseListHelper createListHelper() {
        return new EmptyViewFactory(this);
    }

    /**
     * The empty message is chosen once, when the helper is built. A real keyword (non-empty and
     * not "0") with no sort key gives the per-game message; a sort key gives the per-type message;
     * neither gives the generic one. For example, keyword "0" with an empty sort key falls through
     * to the generic text.
     */
    public static class EmptyViewFactory extends BaseListHelper<GoodsInfo> {

        public final SoftReference<HomeMarketListFragment> fragmentRef;

        public EmptyViewFactory(final HomeMarketListFragment fragment) {
            super(fragment.recyclerView, fragment.listCallback);
            String searchKeyword = fragment.presenter.getKeyword();
            String sortKey = fragment.presenter.getSortKey();
            // && binds tighter than ||, so a sort key alone is enough to enter this branch.
            if (!TextUtils.isEmpty(searchKeyword) && !"0".equals(searchKeyword) || !TextUtils.isEmpty(sortKey)) {
                if (TextUtils.isEmpty(sortKey)) {
                    setEmptyText("该游戏暂无角色出售，请浏览其他游戏");
                } else {
                    setEmptyText("该" + "类型游戏暂无角色出售，请选择其他类型");
                }
            } else {
                setEmptyText("暂无角色出售");
            }

            // Held softly so that the helper does not keep the fragment alive; if the reference is
            // cleared, createEmptyView falls back to the base empty view.
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public View createEmptyView() {
            HomeMarketListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return super.createEmptyView();
            }
            // Builds a 400 dp tall empty view attached to the list, showing the message chosen in
            // the constructor.
            return LoadingHelper.EmptyViewBuilderConfig.create(1).attachTo(fragment.recyclerView).setHeight(DensityUtils.dp2px(400.0F)).setContainer(getContainerView()).setTip(getEmptyText()).build();
        }

    }

    public RecyclerView getListView() {
        // Returns the list field as is, so the result is null until the list view exists.
        return recyclerView != null ? recyclerView : null;
    }

    public GoodsFilter getPresenter() {
        return presenter;
    }

    @Override
    public void onClassListLoaded(List<ClassInfo> classInfos) {
        if (ActivityUtils.isAlive(HomeMarketListFragment.this) && getParentFragment() instanceof HomeMarketFragment) {
            ((HomeMarketFragment) getParentFragment()).setClassInfos(classInfos);
        }
    }

    @Override
    public void onItemClick(int position, GoodsInfo item) {
        // Only items with a goods id and a price above 0 open the detail page; any other tap is
        // ignored.
        if (item != null && !TextUtils.isEmpty(item.getGoodsId()) && item.getPrice() > 0) {
            AppNavigator.openGoodsDetail(item.getGoodsId(), getPageSource());
            EventTracker.onEvent("ACTION_CLICK_MARKET_TRADE_ITEM", item.getGoodsName(), item.getPrice() + "");
        }
    }

    @Override
    public void onDataLoaded(PageData<GoodsInfo> data, boolean isRefresh) {
        // After paging in more data, the parent bar is synced again with the presenter's sort and
        // filter values.
        super.onDataLoaded(data, isRefresh);
        if (ActivityUtils.isAlive(HomeMarketListFragment.this) && getParentFragment() instanceof HomeMarketFragment) {
            ((HomeMarketFragment) getParentFragment()).updateSortState();
        }
    }

    @Override
    public void onDataRefreshed(PageData<GoodsInfo> data, boolean isRefresh) {
        // A refresh also syncs the parent bar, and updateSortState stops the parent's spinner as
        // its first step.
        super.onDataRefreshed(data, isRefresh);
        if (ActivityUtils.isAlive(HomeMarketListFragment.this) && getParentFragment() instanceof HomeMarketFragment) {
            ((HomeMarketFragment) getParentFragment()).updateSortState();
        }
    }

}
