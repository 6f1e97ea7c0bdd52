/*
 * Shows a pull-to-refresh, paged list of goods for sale in a market, with data supplied by a
 * GoodsPriceList presenter that calls back into this fragment. readArguments fixes overbalanceType
 * and typeFilterEnabled, and createAdapter and createPresenter derive the same effective type from
 * them. Presenter callbacks stop the refresh spinner, load the banner and update the filter header
 * highlight. The class list the presenter delivers is stored and later handed to the filter
 * dialog, whose result is sent back to the presenter as a price-and-class search.
 */
package com.brivivia.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.common.entity.GoodsInfo;
import com.brivivia.android.common.entity.PriceRangeInfo;
import com.brivivia.android.databinding.AppFragmentOverbalanceMarketBinding;
import com.brivivia.android.ui.activity.OverbalanceMarketActivity;
import com.brivivia.android.ui.activity.SearchSaleAppActivity;
import com.brivivia.android.ui.adapter.FleaMarketListAdapter;
import com.brivivia.android.ui.dialog.MarketFilterDialog;
import com.brivivia.android.ui.widget.stickynavlayout.StickyNavLayout;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.action.AppNavigator;
import app.ui.DensityUtils;
import app.device.ActivityUtils;
import app.presenter.GoodsPriceList;

import helper.BaseListHelper;

import config.AppConfig;

import paging.PageData;

import loading.LoadingHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import api.GoodsApi;

import java.lang.ref.SoftReference;
import java.util.List;

public class OverbalanceMarketFragment extends BaseListFragment<GoodsPriceList, GoodsInfo>
        implements GoodsPriceList.GoodsPriceCallback {

    /**
     * Filled by onClassListLoaded and passed to the filter dialog, so it stays null if the dialog
     * opens before the class list arrives.
     */
    public List<ClassInfo> classInfos;
    /**
     * Read from the "type" argument and defaults to 0 when absent; it is always sent to the search
     * screen but reaches the adapter and presenter only when typeFilterEnabled is true.
     */
    public int overbalanceType;
    /**
     * True only when AppConfig.marketTypeSwitch equals 1; when false, the adapter and presenter
     * both receive type 0.
     */
    public boolean typeFilterEnabled;

    public List<PriceRangeInfo> priceRangeInfos;

    /**
     * Builds the list's empty view, holding the fragment through a SoftReference so the helper
     * does not keep the fragment reachable on its own.
     */
    public static class EmptyViewFactory extends BaseListHelper<GoodsInfo> {
        public final SoftReference<OverbalanceMarketFragment> fragmentRef;

        public EmptyViewFactory(OverbalanceMarketFragment fragment) {
            // Static accessors supply the fragment's recyclerView and listCallback because the
            // super call must come before anything else in the constructor.
            super(getListRecyclerView(fragment), getDataLoader(fragment));
            setEmptyText("暂无角色出售");
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public View createEmptyView() {
            OverbalanceMarketFragment fragment = fragmentRef.get();
            // Once the referenced fragment has been cleared, the base helper's default empty view
            // is used instead.
            if (fragment == null) {
                return super.createEmptyView();
            }
            // The empty view is a fixed 400dp tall, converted to pixels, and is attached to the
            // fragment's list RecyclerView.
            return LoadingHelper.EmptyViewBuilderConfig.create(1)
                    .attachTo(getEmptyRecyclerView(fragment))
                    .setHeight(DensityUtils.dp2px(400f))
                    .setTip(getEmptyText())
                    .build();
        }
    }

    public static OverbalanceMarketFragment newInstance(int type, String title, String subtitle) {
        OverbalanceMarketFragment fragment = new OverbalanceMarketFragment();
        // The "type" key added below is what readArguments reads back.
        Bundle bundle = fragment.buildPageArguments(title, subtitle);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public AppFragmentOverbalanceMarketBinding binding;

    @Override
    public View createContentView() {
        // Kept in a field because every later view update goes through it, so those methods need
        // this to have run first.
        binding = AppFragmentOverbalanceMarketBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @OnClick({R.id.iv_delete, R.id.layout_class_type, R.id.layout_search})
    public void onClick(View view) {
        int id = view.getId();
        // Clearing the game chip also clears the presenter's keyword by passing null.
        if (id == R.id.iv_delete) {
            binding.tvGameName.setText("");
            binding.layoutSelectedGame.setVisibility(View.GONE);
            getPresenter().setSearchKeyword(null);
        } else if (id == R.id.layout_class_type) {
            showFilterDialog();
        } else if (id == R.id.layout_search) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            Intent intent = new Intent(activity, SearchSaleAppActivity.class);
            // The search screen gets search mode 2 plus the current overbalance type, and
            // overridePendingTransition(0, 0) opens it with no animation.
            intent.putExtra("search_for_key", 2);
            intent.putExtra("overbalance_type_key", overbalanceType);
            startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that recyclerView and binding already exist when initViews uses
        // them.
        initViews();
    }

    @Override
    public void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            overbalanceType = args.getInt("type", 0);
        }
        typeFilterEnabled = AppConfig.marketTypeSwitch == 1;
    }

    @Override
    public BaseListHelper createListHelper() {
        return new EmptyViewFactory(this);
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter<GoodsInfo, ?> createAdapter() {
        // The adapter and presenter must agree on the type, e.g. type 3 with the switch off gives
        // 0 to both.
        FleaMarketListAdapter adapter = new FleaMarketListAdapter(typeFilterEnabled ? overbalanceType : 0);
        adapter.setShowTag(true);
        return adapter;
    }

    @Override
    public GoodsPriceList createPresenter() {
        return new GoodsPriceList(this, typeFilterEnabled ? overbalanceType : 0);
    }

    public final void initViews() {
        recyclerView.setBackgroundResource(R.color.ppx_view_bg);
        binding.swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_purple
        );
        // Places the refresh spinner 250 pixels down when it appears.
        binding.swipeRefreshLayout.setProgressViewOffset(false, 0, 250);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe that lands after the fragment is no longer alive is ignored.
                if (!ActivityUtils.isAlive(OverbalanceMarketFragment.this)) {
                    return;
                }
                getPresenter().refresh();
            }
        });
        binding.stickyNavLayout.setOnStickyNavLayoutListener(new StickyNavLayout.OnStickyNavListener() {
            @Override
            public void onStickyStateChanged(boolean isHeaderViewHide) {
            }

            @Override
            public void onScrollChanged(int scrollY) {
                // Tells the refresh layout that content can still scroll up, so a pull refreshes
                // only at scrollY 0 and otherwise scrolls the sticky layout back.
                binding.swipeRefreshLayout.setCanChildScrollUp(scrollY > 0);
            }
        });
        binding.stickyNavLayout.setDisableScoll(false);
        binding.stickyNavLayout.setHasSpecifyNestedScrollingChildView(true);
        // The RecyclerView is named as the nested-scrolling child so the sticky header collapses
        // and expands with list scrolling.
        binding.stickyNavLayout.setSpecifyNestedScrollingChildView(recyclerView);
        // The header starts unhighlighted until the first load reports the active filter.
        setHeaderSelected(false);
    }

    @Override
    public void onItemClick(int layoutPosition, GoodsInfo goodsInfo) {
        AppNavigator.openGameDetailWithSource(goodsInfo.getAppId(), goodsInfo.getAppName(), getPageSource());
    }

    @Override
    public void onDataRefreshed(PageData<GoodsInfo> data, boolean cacheData) {
        super.onDataRefreshed(data, cacheData);
        // The all-market banner is used only on the "all" tab, and no request is made when the
        // chosen URL is empty.
        String urlString = GoodsApi.marketBannerUrl;
        if (isAllType(overbalanceType)) {
            urlString = GoodsApi.allMarketBannerUrl;
        }
        if (!TextUtils.isEmpty(urlString)) {
            // Glide is bound to the application context, so the request is not tied to the
            // fragment's lifecycle; DiskCacheStrategy.DATA caches the downloaded source data.
            RequestBuilder<Drawable> requestBuilder = Glide.with(BaseApplication.getAppContext()).load(urlString);
            requestBuilder
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(binding.ivBanner);
        }
        // The rule prompt is requested only when the host activity is an
        // OverbalanceMarketActivity.
        if (ActivityUtils.isAlive(this) && getActivity() instanceof OverbalanceMarketActivity) {
            ((OverbalanceMarketActivity) getActivity()).showRuleOnce();
        }
    }

    @Override
    public void onDataLoaded(PageData<GoodsInfo> data, boolean cacheData) {
        super.onDataLoaded(data, cacheData);
        // The spinner is stopped both here and in onLoadFailed, so it never stays on after a load
        // ends.
        binding.swipeRefreshLayout.setRefreshing(false);
        // The header is re-evaluated from the presenter's current filter after each load.
        updateClearButtonState(
                getPresenter().getMinMoney(),
                getPresenter().getMaxMoney(),
                getPresenter().getClassId()
        );
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStateChanged(boolean isNoData, boolean isNetError) {
        super.onStateChanged(isNoData, isNetError);
        // Whenever isNoData is false, including a network-error state, the presenter refreshes the
        // list.
        if (!isNoData) {
            getPresenter().refresh();
        }
    }

    public final void updateClearButtonState(int minMoney, int maxMoney, String classId) {
        // Any nonzero price bound or non-empty class id counts as an active filter, e.g. 0, 0 and
        // null leave the header unselected, while a minimum of 100 selects it.
        if (minMoney > 0 || maxMoney > 0 || !TextUtils.isEmpty(classId)) {
            setHeaderSelected(true);
        } else {
            setHeaderSelected(false);
        }
    }

    public void setHeaderSelected(boolean isSelected) {
        // The text and the icon are toggled together so the header reads as one control.
        binding.tvClassType.setSelected(isSelected);
        binding.ivClassType.setSelected(isSelected);
    }

    public final void showFilterDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        MarketFilterDialog filterDialog = new MarketFilterDialog(activity, classInfos, priceRangeInfos);
        // The dialog is seeded with the presenter's current values, so reopening it shows the
        // filter already in force.
        filterDialog.setFilterValues(getPresenter().getMinMoney(), getPresenter().getMaxMoney(), getPresenter().getClassId(), getPresenter().getPriceRangeText());
        filterDialog.setOnFilterListener((minMoney, maxMoney, classId, priceRangeText) -> onFilterApplied(minMoney, maxMoney, classId, priceRangeText));
        filterDialog.show();
    }

    private void onFilterApplied(int minMoney, int maxMoney, String classId, String priceRangeText) {
        // The price range text is dropped; only the numeric bounds and the class id reach the
        // presenter.
        applyFilter(minMoney, maxMoney, classId);
    }

    public GoodsPriceList getPresenter() {
        return presenter;
    }

    public static AppFragmentOverbalanceMarketBinding getBinding(OverbalanceMarketFragment fragment) {
        return fragment.binding;
    }

    public static RecyclerView getListRecyclerView(OverbalanceMarketFragment fragment) {
        return fragment.recyclerView;
    }

    public static ListController.Callback getDataLoader(OverbalanceMarketFragment fragment) {
        return fragment.listCallback;
    }

    public static RecyclerView getEmptyRecyclerView(OverbalanceMarketFragment fragment) {
        return fragment.recyclerView;
    }

    // The "all" tab only exists when type filtering is enabled.
    public final boolean isAllType(int overbalanceType) {
        // True only when filtering is on and the type is 0, e.g. type 0 with the switch off still
        // returns false.
        return typeFilterEnabled && overbalanceType == 0;
    }

    @Override
    public void onAppIdSearched(int mAppId, String mGameName) {
        // Shows the chosen game chip, which the iv_delete click hides again.
        binding.tvGameName.setText(mGameName);
        binding.layoutSelectedGame.setVisibility(View.VISIBLE);
    }

    public void applyFilter(int minMoney, int maxMoney, String classId) {
        // The presenter runs a new query with these bounds, and the next onDataLoaded updates the
        // header highlight.
        getPresenter().searchByPriceAndClass(minMoney, maxMoney, classId);
    }

    public void setClassInfos(List<ClassInfo> classInfos) {
        this.classInfos = classInfos;
    }

    @Override
    public void onClassListLoaded(List<ClassInfo> classList) {
        // Stored only for the next filter dialog; the dialog that is already open keeps its own
        // list.
        setClassInfos(classList);
    }
}
