/*
 * Runs the trade market screen: a title bar, entry icons for selling, trends, records and rules, a
 * search bar, a sort drop-down and a filter dialog, all inside a sticky-nav layout with
 * pull-to-refresh around a child list fragment. onViewCreated binds the views in initViews, then
 * attachListFragment adds or reuses the child list and hands its RecyclerView to the sticky
 * layout. Sort, filter and keyword choices are written into the child's presenter and a spinner is
 * shown. When data arrives, the child calls back updateSortState or hideRefresh, so the bar always
 * redraws from the presenter's current values rather than from local state. The sort popup is open
 * exactly while sortPopup is non-null.
 */
package com.brivivia.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.common.entity.PriceRangeInfo;
import com.brivivia.android.ui.activity.SearchSaleAppActivity;
import com.brivivia.android.ui.dialog.MarketFilterDialog;
import com.brivivia.android.ui.widget.stickynavlayout.CanControlScrollSwipeRefreshLayout;
import com.brivivia.android.ui.widget.stickynavlayout.StickyNavLayout;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;

import app.action.AppNavigator;
import lifecycle.ActivityManager;
import analytics.AnalyticsTracker;
import stats.EventTracker;
import helper.ActivityProvider;
import config.AppConfig;
import app.device.ActivityUtils;
import dialog.ConfirmDialog;
import app.presenter.HomeMarketPresenter;
import account.UserSession;

import java.util.List;

public class HomeMarketFragment extends BaseMvpFragment<HomeMarketPresenter> implements View.OnClickListener, HomeMarketPresenter.MarketView {
    public StickyNavLayout stickyNavLayout;
    public CanControlScrollSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Tag under which the child list is registered, so a child restored by the fragment manager is
     * found and reused instead of a second one being added.
     */
    public final String fragmentTag = "FRAGMENT_TAG_TRADE";
    /**
     * Set by attachListFragment; every sort, filter, refresh and keyword action reaches the data
     * through this child's presenter, so those paths need attachListFragment to have run first.
     */
    public HomeMarketListFragment listFragment;
    @BindView(R.id.iv_title_service)
    public AlphaImageView mIvTitleService;
    @BindView(R.id.tv_titlebar_name)
    public TextView mTvTitlebarName;
    public PopupWindow sortPopup;
    public View sortView;
    public AlphaLinearLaoyut sortNewLayout;
    public AlphaLinearLaoyut sortDeserveLayout;
    public AlphaLinearLaoyut sortPriceAscLayout;
    public AlphaLinearLaoyut sortPriceDescLayout;
    public ImageView ivSale;
    public ImageView ivTrend;
    public ImageView ivRecord;
    public ImageView ivRule;
    public TextView tvSale;
    public TextView tvTrend;
    public TextView tvRecord;
    public TextView tvRule;
    public TextView tvKeyword;
    public View layoutSearch;
    public ImageView ivSortType;
    public TextView tvSortType;
    public View layoutSortType;
    public LinearLayout layoutFilter;
    public TextView tvFilter;
    public ImageView ivFilterSort;
    public ImageView ivDelete;
    public LinearLayout layoutBar;
    /**
     * Filled by the child list through setClassInfos once its class list loads; null until then,
     * and handed as is to the filter dialog.
     */
    public List<ClassInfo> classInfos;
    public List<PriceRangeInfo> priceRanges;

    public static HomeMarketFragment newInstance() {
        HomeMarketFragment fragment = new HomeMarketFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_home_market;
    }

    @Override
    public HomeMarketPresenter createPresenter() {
        return new HomeMarketPresenter(this);
    }

    /**
     * Adds the child list the first time; when a fragment with the tag already exists and the
     * field is empty, for example after the screen is re-created, it picks up that instance by
     * tag. Either way it ends by pointing the sticky layout's nested scrolling at the child's list
     * view.
     */
    public final void attachListFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
            listFragment = HomeMarketListFragment.newInstance();
            trans.add(R.id.id_stickynavlayout_viewgroup, listFragment, fragmentTag);
            // commitAllowingStateLoss does not throw if the host state was already saved. The
            // commit runs asynchronously, but listFragment is assigned beforehand, so the line
            // below can use it at once.
            trans.commitAllowingStateLoss();
        } else {
            if (listFragment == null) {
                if (fragmentManager.findFragmentByTag(fragmentTag) instanceof HomeMarketListFragment) {
                    listFragment = (HomeMarketListFragment) fragmentManager.findFragmentByTag(fragmentTag);
                }
            }
        }

        // Uses whatever getListView returns at this moment, which reads the child's recyclerView
        // field directly.
        stickyNavLayout.setSpecifyNestedScrollingChildView(listFragment.getListView());
    }

    public void initViews(View rootView) {
        mTvTitlebarName.setVisibility(View.VISIBLE);
        mTvTitlebarName.setText("交易");
        mIvTitleService.setVisibility(View.VISIBLE);
        mIvTitleService.setOnClickListener(this);
        rootView.findViewById(R.id.btn_titlebar_back).setOnClickListener(this);

        ivSale = (ImageView) rootView.findViewById(R.id.iv_sale);
        ivTrend = (ImageView) rootView.findViewById(R.id.iv_trend);
        ivRecord = (ImageView) rootView.findViewById(R.id.iv_record);
        ivRule = (ImageView) rootView.findViewById(R.id.iv_rule);

        ivSale.setOnClickListener(this);
        ivTrend.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        ivRule.setOnClickListener(this);

        stickyNavLayout = (StickyNavLayout) rootView.findViewById(R.id.stickynavlayout);
        swipeRefreshLayout = (CanControlScrollSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        // 角色买卖入口
        tvSale = (TextView) rootView.findViewById(R.id.ppx_tv_sale);
        tvTrend = (TextView) rootView.findViewById(R.id.ppx_tv_trend);
        tvRecord = (TextView) rootView.findViewById(R.id.ppx_tv_record);
        tvRule = (TextView) rootView.findViewById(R.id.ppx_tv_rule);
        tvKeyword = (TextView) rootView.findViewById(R.id.tv_keyword);
        layoutSearch = rootView.findViewById(R.id.layout_search);
        ivSortType = (ImageView) rootView.findViewById(R.id.iv_sort_type);
        tvSortType = (TextView) rootView.findViewById(R.id.tv_sort_type);
        layoutSortType = rootView.findViewById(R.id.layout_sort_type);
        layoutFilter = (LinearLayout) rootView.findViewById(R.id.layout_filter);
        tvFilter = (TextView) rootView.findViewById(R.id.tv_filter);
        ivFilterSort = (ImageView) rootView.findViewById(R.id.iv_filter_sort);
        ivDelete = (ImageView) rootView.findViewById(R.id.iv_delete);
        layoutBar = (LinearLayout) rootView.findViewById(R.id.layout_bar);
        layoutSearch.setOnClickListener(this);
        layoutSortType.setOnClickListener(this);
        layoutFilter.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvSale.setOnClickListener(this);
        tvTrend.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        // Inflated once with no parent; toggleSortPopup reuses this same view as the content of
        // each new PopupWindow, so the sort option listeners are set only here.
        sortView = LayoutInflater.from(getContext()).inflate(R.layout.app_view_market_sort_type_list, null, false);
        sortNewLayout = sortView.findViewById(R.id.layout_new);
        sortDeserveLayout = sortView.findViewById(R.id.layout_deserve);
        sortPriceAscLayout = sortView.findViewById(R.id.layout_price_asc);
        sortPriceDescLayout = sortView.findViewById(R.id.layout_price_desc);
        sortNewLayout.setOnClickListener(this);
        sortDeserveLayout.setOnClickListener(this);
        sortPriceAscLayout.setOnClickListener(this);
        sortPriceDescLayout.setOnClickListener(this);

        // 添加刷新布局事件
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_purple);
        // The spinner starts at offset 0 and settles 250 px from the top; false means it does not
        // scale while appearing.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 250);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture that lands after the fragment is torn down is dropped rather
                // than sent to the child presenter.
                if (!ActivityUtils.isAlive(HomeMarketFragment.this)) {
                    return;
                }
                listFragment.getPresenter().refresh();
            }
        });

        stickyNavLayout
                .setOnStickyNavLayoutListener(new StickyNavLayout.OnStickyNavListener() {
                    @Override
                    public void onStickyStateChanged(boolean isSticky) {
                    }

                    @Override
                    public void onScrollChanged(int offset) {
                        // Any scroll of the sticky header (offset > 0) marks the child as able to
                        // scroll up, which in SwipeRefreshLayout terms blocks the pull gesture.
                        // Refresh can therefore only start when the header is fully expanded at
                        // offset 0.
                        swipeRefreshLayout.setCanChildScrollUp(offset > 0);
                    }

                });
        stickyNavLayout.setDisableScoll(false);
        // Makes the sticky layout use the view passed in attachListFragment, not a child it finds
        // itself.
        stickyNavLayout.setHasSpecifyNestedScrollingChildView(true);
    }

    /**
     * Called by the child after each load or refresh. It first hides the marker (child index 1) in
     * all four option rows, then shows the one for the presenter's sort type: 1 price descending,
     * 2 price ascending, 3 newest, 4 best value. Any other code leaves every marker hidden and the
     * label unchanged.
     */
    public void updateSortState() {
        swipeRefreshLayout.setRefreshing(false);

        sortNewLayout.getChildAt(1).setVisibility(View.GONE);
        sortDeserveLayout.getChildAt(1).setVisibility(View.GONE);
        sortPriceAscLayout.getChildAt(1).setVisibility(View.GONE);
        sortPriceDescLayout.getChildAt(1).setVisibility(View.GONE);
        switch (listFragment.getPresenter().getSortType()) {
            case 1:
                tvSortType.setText("价格降序");
                sortPriceDescLayout.getChildAt(1).setVisibility(View.VISIBLE);
                break;
            case 2:
                tvSortType.setText("价格升序");
                sortPriceAscLayout.getChildAt(1).setVisibility(View.VISIBLE);
                break;
            case 3:
                tvSortType.setText("最新发布");
                sortNewLayout.getChildAt(1).setVisibility(View.VISIBLE);
                break;
            case 4:
                tvSortType.setText("性价比高");
                sortDeserveLayout.getChildAt(1).setVisibility(View.VISIBLE);
                break;
        }

        // 筛选
        String sortKey = listFragment.getPresenter().getSortKey();
        int minValue = listFragment.getPresenter().getMinValue();
        int maxValue = listFragment.getPresenter().getMaxValue();
        // The filter label stays in the plain colour only when no sort key is set and both bounds
        // are 0 or less. For example, min 0 and max 500 counts as an active filter, so the label
        // turns to the link colour and the icon is selected.
        if (TextUtils.isEmpty(sortKey) && minValue <= 0 && maxValue <= 0) {
            tvFilter.setTextColor(tvSortType.getResources().getColor(R.color.ppx_text_title));
            ivFilterSort.setSelected(false);
        } else {
            tvFilter.setTextColor(tvSortType.getResources().getColor(R.color.ppx_text_link));
            ivFilterSort.setSelected(true);
        }
    }

    @Override
    public void showKeyword(String keyword) {
        // The delete icon is shown alongside the keyword so the search can be cleared from this
        // bar.
        tvKeyword.setText(keyword);
        ivDelete.setVisibility(View.VISIBLE);
    }

    /**
     * 显示筛选窗口
     */
    public final void showFilterDialog() {
        // The dialog opens pre-filled with the presenter's current bounds, sort key and range
        // text. On change it writes the new values back and shows the spinner, which
        // updateSortState clears when the child reports new data.
        MarketFilterDialog filterDialog = new MarketFilterDialog(getActivity(), classInfos, priceRanges);
        filterDialog.setFilterValues(listFragment.getPresenter().getMinValue(),
                listFragment.getPresenter().getMaxValue(),
                listFragment.getPresenter().getSortKey(),
                listFragment.getPresenter().getRangeText());
        filterDialog.setOnFilterListener(new MarketFilterDialog.OnFilterListener() {
            @Override
            public void onFilterChanged(int minValue, int maxValue, String sortKey, String rangeText) {
                // Only min, max and sort key go to the presenter; the rangeText from the callback
                // is not passed on here.
                listFragment.getPresenter().setFilter(minValue, maxValue, sortKey);
                showRefreshing();
                EventTracker.track("ACTION_USE_GOODS_FILTER", sortKey);
            }
        });
        filterDialog.show();
    }

    public void setClassInfos(List<ClassInfo> classInfos) {
        this.classInfos = classInfos;
    }

    /**
     * 隐藏刷新中状态
     */
    public void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    public boolean isSortPopupShowing() {
        // Checks for null first, so it can be called before any popup was ever created.
        return sortPopup != null && sortPopup.isShowing();
    }

    /**
     * Closes the popup if the field is set. Otherwise it builds a new popup around the shared
     * sortView, flips the arrow up and drops it below layoutBar. The dismiss listener turns the
     * arrow back down and clears the field, so a tap outside the popup also resets the state, not
     * only this method.
     */
    public void toggleSortPopup() {
        if (sortPopup != null) {
            sortPopup.dismiss();
            sortPopup = null;
        } else {
            ivSortType.setImageResource(R.drawable.app_ic_market_search_type_arrow_up);
            sortPopup = new PopupWindow(sortView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background is what lets outside touches dismiss the popup on older
            // Android versions.
            sortPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            sortPopup.setOutsideTouchable(true);
            sortPopup.setTouchable(true);
            sortPopup.showAsDropDown(layoutBar, 0, 0);
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivSortType.setImageResource(R.drawable.app_ic_market_search_type_arrow_down);
                    sortPopup = null;
                }
            });
        }
    }

    @Override
    public void showSearchKeyword(int type, String keyword) {
        // Same display as showKeyword; the type argument is not used.
        tvKeyword.setText(keyword);
        ivDelete.setVisibility(View.VISIBLE);
    }

    /**
     * The first chain handles the title bar buttons by id; the second matches every other view by
     * identity. Each sort option stores its code (the same mapping as updateSortState), shows the
     * spinner and closes the popup.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_titlebar_back) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        } else if (id == R.id.iv_title_service) {
            // 在线客服
            AppNavigator.openServiceCenter(getPageSource());
            AnalyticsTracker.track("NEW_ACTION_CLICK_SERVICE_HOME_MARKET");
        }
        if (v == sortNewLayout) {
            listFragment.getPresenter().setSortType(3);
            showRefreshing();
            toggleSortPopup();
        } else if (v == sortDeserveLayout) {
            listFragment.getPresenter().setSortType(4);
            showRefreshing();
            toggleSortPopup();
        } else if (v == sortPriceAscLayout) {
            listFragment.getPresenter().setSortType(2);
            showRefreshing();
            toggleSortPopup();
        } else if (v == sortPriceDescLayout) {
            listFragment.getPresenter().setSortType(1);
            showRefreshing();
            toggleSortPopup();
        } else if (v == layoutSearch) {
            startActivity(new Intent(getContext(), SearchSaleAppActivity.class));
            // Passing 0 for both animations opens the search screen with no transition.
            getActivity().overridePendingTransition(0, 0);
            EventTracker.onEvent("ACTION_CLICK_GOODS_SEARCH");
        } else if (v == ivDelete) {
            // Restores the placeholder text and sends "0" as the keyword; the child's
            // EmptyViewFactory treats "0" the same as no keyword.
            tvKeyword.setText("搜索游戏");
            ivDelete.setVisibility(View.GONE);
            listFragment.getPresenter().setSearchKeyword("0");
        } else if (v == layoutFilter) {
            showFilterDialog();
        } else if (v == layoutSortType) {
            toggleSortPopup();
            EventTracker.onEvent("ACTION_CLICK_GOODS_FILTER");
        } else if (v == tvSale || v == ivSale) {
            // 申请成为卖号人
            if (AppConfig.saleRoleStatus != 1) {
                // A status other than 1 means applying to sell is closed: the configured notice is
                // shown in a dialog if there is one, otherwise a toast.
                if (!TextUtils.isEmpty(AppConfig.saleRoleNotice)) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), AppConfig.saleRoleNotice);
                    confirmDialog.setTitleText("申请卖号通知");
                    confirmDialog.setCancelText("确定");
                    confirmDialog.show();
                } else {
                    showToast("申请卖号功能已关闭");
                }
            } else {
                // With status 1, the user must be logged in and have a bound phone before the
                // application page opens.
                if (!UserSession.isLogin()) {
                    showToast("请先登录");
                    AppNavigator.openLogin();
                } else {
                    // An account with no phone gets a dialog offering to bind one; this dialog is
                    // built on ActivityManager's current activity rather than on getActivity().
                    if (TextUtils.isEmpty(UserSession.getPhone())) {
                        // 请先绑定手机号
                        ConfirmDialog bindPhoneDialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity()
                                , "当前账号未绑定手机号，请绑定后再申请卖号。");
                        bindPhoneDialog.setTitleText("提示");
                        bindPhoneDialog.setCancelText("取消");
                        bindPhoneDialog.setConfirmButton("绑定手机号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 页面跳转
                                AppNavigator.openRebindPhone();
                            }
                        });
                        bindPhoneDialog.show();
                    } else {
                        AppNavigator.openApplySaleRole(null);
                        // 跳转申请角色页面
                        EventTracker.onEvent("ACTION_CLICK_REQUEST_SALE_ROLE");
                    }
                }
            }
        } else if (v == tvTrend || v == ivTrend) {
            AppNavigator.openTrendDeal();
            EventTracker.onEvent("ACTION_CLICK_TRADE_SUCCESS");
        } else if (v == tvRecord || v == ivRecord) {
            if (!UserSession.isLogin()) {
                showToast("请先登录");
                AppNavigator.openLogin();
            } else {
                AppNavigator.openTradeHistory();
                EventTracker.onEvent("ACTION_CLICK_TRADE_RECORD");
            }
        } else if (v == tvRule || v == ivRule) {
            // The rules page opens only when a trade URL is configured; otherwise the tap does
            // nothing.
            if (TextUtils.isEmpty(AppConfig.tradeWebUrl)) {
                return;
            }
            AppNavigator.openGameWeb(AppConfig.tradeWebUrl, "", getPageSource());
        }
    }

    /**
     * The order matters: attachListFragment uses stickyNavLayout, which initViews sets, and
     * setPageTitle reads the title text that initViews writes.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        attachListFragment();
        setPageTitle(mTvTitlebarName.getText().toString());
    }

    /**
     * Logs a tab-open event when the tab becomes visible. On any change of visibility it closes an
     * open sort popup so it does not stay over another tab; this also works before initViews has
     * run, because isSortPopupShowing checks for null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventTracker.onEvent("OPEN_TAB_MARKET");
        }
        // 交易切换后隐藏POP
        if (isSortPopupShowing()) {
            toggleSortPopup();
        }
    }
}
