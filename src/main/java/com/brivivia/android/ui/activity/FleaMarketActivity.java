/*
 * Hosts the flea-market browsing screen: a banner and filter header inside a sticky nav layout,
 * with a FleaMarketListFragment below that does the searching and paging through its current
 * presenter. onCreate sets up the title bar icons, pull-to-refresh and sticky scrolling, then
 * attaches the list fragment or reuses it by tag. Refresh, keyword clearing and filtering all
 * forward to that fragment's presenter. Callbacks such as onRefreshDone and onAppIdSearched update
 * the refresh spinner, the keyword text and the filter highlight, and class lists set from outside
 * feed the filter dialog.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.common.entity.ClassInfo;
import com.brivivia.android.common.entity.PriceRangeInfo;
import com.brivivia.android.databinding.AppActivityFleaMarketBinding;
import dialog.ConfirmDialog;
import com.brivivia.android.ui.dialog.MarketFilterDialog;
import com.brivivia.android.ui.fragment.FleaMarketListFragment;
import com.brivivia.android.ui.widget.stickynavlayout.StickyNavLayout;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import app.action.AppNavigator;
import app.action.AppPreferences;

import analytics.AnalyticsTracker;

import image.ImageLoadConfig;

import api.GoodsApi;

import account.UserSession;

import app.presenter.AppSearchPresenter;

import app.device.ActivityUtils;

public class FleaMarketActivity extends BaseTitleActivity<AppSearchPresenter> implements
        AppSearchPresenter.AppSearchCallback, View.OnClickListener {

    /**
     * Used to find the list fragment again when the activity is recreated, so a second copy is not
     * added.
     */
    public final String tradeFragmentTag = "FRAGMENT_TAG_TRADE";
    public FleaMarketListFragment listFragment;
    public AppActivityFleaMarketBinding binding;
    /**
     * Null until setClassInfos is called; the filter dialog receives whatever is stored when it
     * opens.
     */
    public List<ClassInfo> classInfos;
    public List<PriceRangeInfo> priceRanges;
    /**
     * Makes loadBanner's rule-dialog check run only once per activity instance.
     */
    public boolean firstLoad = true;

    /**
     * Reports time on page under this entrance's fixed id and name, using the duration value held
     * by the base class.
     */
    @Override
    public void reportPageDuration() {
        super.reportPageDuration();
        HashMap<String, String> params = new HashMap<>();
        params.put("entranceID", "85");
        params.put("entranceName", "1折淘号");
        params.put("duration", String.valueOf(duration));
        AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the layout from resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        initTitleBar();
        initView();
        setupFragment();
    }

    @Override
    public View createContentView() {
        binding = AppActivityFleaMarketBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public final void initTitleBar() {
        setTitleText("1折淘号");
        binding.titleBar.ivTitleShare.setVisibility(View.VISIBLE);
        binding.titleBar.ivTitleShare.setImageResource(R.drawable.app_ic_flea_market_rule);
        binding.titleBar.ivTitleApplyRecord.setVisibility(View.VISIBLE);
        binding.titleBar.ivTitleApplyRecord.setImageResource(R.drawable.app_ic_flea_market_record);
    }

    public final void initView() {
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_purple);
        binding.refreshLayout.setProgressViewOffset(false, 0, 250);
        // Refresh is ignored once ActivityUtils.isAlive reports the activity as gone. Otherwise
        // the fragment's presenter reloads, and onRefreshDone or stopRefresh later stops the
        // spinner.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 上下文对象无效
                if (!ActivityUtils.isAlive(FleaMarketActivity.this)) {
                    return;
                }
                listFragment.getCurrentPresenter().refresh();
            }
        });

        binding.stickyNavLayout.setOnStickyNavLayoutListener(new StickyNavLayout.OnStickyNavListener() {
            @Override
            public void onStickyStateChanged(boolean isSticky) {

            }

            @Override
            public void onScrollChanged(int scrollY) {
                // Pull-to-refresh can start only when the sticky layout is scrolled to the top,
                // where scrollY is 0.
                binding.refreshLayout.setCanChildScrollUp(scrollY > 0);
            }
        });

        binding.stickyNavLayout.setDisableScoll(false);
        binding.stickyNavLayout.setHasSpecifyNestedScrollingChildView(true);
        setFilterSelected(false);
    }

    /**
     * On a fresh start this adds a new fragment. After recreation the fragment manager already
     * holds one, so the existing instance is picked up by tag. commitAllowingStateLoss avoids an
     * exception if state has already been saved. The list's RecyclerView is then registered as the
     * nested scrolling child, which needs listFragment to be set by this point.
     */
    public final void setupFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(tradeFragmentTag) == null) {
            listFragment = FleaMarketListFragment.newInstance(getSourcePage(), getPageSource());
            transaction.add(R.id.id_stickynavlayout_viewgroup, listFragment, tradeFragmentTag);
            transaction.commitAllowingStateLoss();
        } else {
            if (listFragment == null && fragmentManager.findFragmentByTag(tradeFragmentTag) instanceof FleaMarketListFragment) {
                listFragment = (FleaMarketListFragment) fragmentManager.findFragmentByTag(tradeFragmentTag);
            }
        }
        binding.stickyNavLayout.setSpecifyNestedScrollingChildView(listFragment.getRecyclerView());
    }

    /**
     * Loads the banner only when a URL is configured. On the first call it also shows the rules
     * dialog, but only if the per-user preference says to.
     */
    public void loadBanner() {
        if (!TextUtils.isEmpty(GoodsApi.bannerUrl)) {
            Glide.with(BaseApplication.getInstance()).load(GoodsApi.bannerUrl).diskCacheStrategy(ImageLoadConfig.defaultOption)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(binding.ivBanner);
        }
        if (firstLoad) {
            boolean isShowDialog = AppPreferences.getInstance().isShowFleaMarketDialog(UserSession.getUserId());
            if (isShowDialog) {
                showRuleDialog(GoodsApi.fleaRuleTips);
            }
            firstLoad = false;
        }

    }

    @OnClick({R.id.layout_search, R.id.layout_class_type, R.id.iv_title_apply_record, R.id.iv_title_share, R.id.iv_delete})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_search:
                intent = new Intent(this, SearchSaleAppActivity.class);
                intent.putExtra("search_for_key", 2);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.layout_class_type:
                showFilterDialog();
                break;
            case R.id.iv_title_apply_record:
                AppNavigator.openOverbalanceBuyRecord();
                break;
            case R.id.iv_title_share:
                showRuleDialog(GoodsApi.fleaRuleTips);
                break;
            // Clearing the keyword passes null to the presenter to drop the keyword filter.
            case R.id.iv_delete:
                binding.tvKeyword.setText("");
                binding.ivDelete.setVisibility(View.GONE);
                listFragment.getCurrentPresenter().setSearchKeyword(null);
                break;
        }
    }


    /**
     * Stops the spinner, then refreshes the filter highlight from the presenter's current values.
     */
    public void onRefreshDone() {
        binding.refreshLayout.setRefreshing(false);
        updateFilterState(listFragment.getCurrentPresenter().getMinMoney(), listFragment.getCurrentPresenter().getMaxMoney(), listFragment.getCurrentPresenter().getClassId());
    }

    @Override
    public void onAppIdSearched(int searchFor, String keyword) {
        binding.tvKeyword.setText(keyword);
        binding.ivDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights the filter entry when any argument is set: a positive class id, a positive price
     * id, or a non-empty keyword. For example, (0, 0, null) clears the highlight.
     */
    public final void updateFilterState(int classId, int priceId, String keyword) {
        if (classId > 0 || priceId > 0 || !TextUtils.isEmpty(keyword)) {
            setFilterSelected(true);
        } else {
            setFilterSelected(false);
        }
    }

    /**
     * The dialog is prefilled with the presenter's current money range, class and price text. A
     * chosen filter's class, price type and keyword are forwarded to applyFilter.
     */
    public final void showFilterDialog() {
        MarketFilterDialog dialog = new MarketFilterDialog(this, classInfos, priceRanges);
        dialog.setFilterValues(listFragment.getCurrentPresenter().getMinMoney(), listFragment.getCurrentPresenter().getMaxMoney(), listFragment.getCurrentPresenter().getClassId(), listFragment.getCurrentPresenter().getPriceRangeText());
        dialog.setOnFilterListener(new MarketFilterDialog.OnFilterListener() {
            @Override
            public void onFilterChanged(int classId, int priceType, String keyword, String sortType) {
                applyFilter(classId, priceType, keyword);
            }
        });
        dialog.show();
    }

    public void applyFilter(int classId, int priceType, String keyword) {
        listFragment.getCurrentPresenter().searchByPriceAndClass(classId, priceType, keyword);
    }

    public final void showRuleDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(FleaMarketActivity.this, message, "关于1折淘号");
        dialog.show();
    }

    public void setClassInfos(List<ClassInfo> classInfos) {
        this.classInfos = classInfos;
    }

    public void onClassInfosLoaded(List<ClassInfo> classInfos) {
        setClassInfos(classInfos);
    }

    public void setFilterSelected(boolean selected) {
        binding.tvClassType.setSelected(selected);
        binding.ivClassType.setSelected(selected);
    }

    @Override
    public AppSearchPresenter createPresenter() {
        return new AppSearchPresenter(this);
    }

    public void stopRefresh() {
        binding.refreshLayout.setRefreshing(false);
    }
}
