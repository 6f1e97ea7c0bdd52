/*
 * Tabbed page of promotions and guides with a title-bar gift icon whose red dot follows
 * RedDotManager key 9. onCreate reads the starting tab, builds one page in review mode or two
 * otherwise, and registers for red-dot changes. reportPageDuration sends the stay time and removes
 * that listener. The indicator follows pager scrolling, and indicator clicks move the pager
 * through selectTab, which also records the index.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.ActivityListFragment;
import com.brivivia.android.ui.fragment.StrategyListFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import app.action.AppNavigator;
import app.action.RedDotManager;

import app.ui.DensityUtils;

import analytics.AnalyticsTracker;

import mvp.BasePresenter;

/**
 * 活动攻略
 */
public class ActivityAndStrategyActivity extends BaseTitleActivity implements RedDotManager.RedDotListener {
    @BindView(R.id.simple_view_pager_indicator)
    public SimpleViewPagerIndicator mSimpleViewPagerIndicator;
    @BindView(R.id.layout_title_gift)
    public View mLayoutGift;
    @BindView(R.id.iv_title_gift)
    public ImageView mIvTitleGift;
    @BindView(R.id.view_title_gift_red_dot)
    public View mViewTitleGiftRedDot;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    public String[] titles = new String[]{"优惠活动", "游戏攻略"};
    public String[] singleTitles = new String[]{"优惠活动"};

    /**
     * Badge counts go with the titles, and each array matches its titles array in length: two
     * entries for the full set, one for review mode.
     */
    public int[] tabCounts = new int[]{0, 0};//角标数量
    public int[] singleTabCounts = new int[]{0};//角标数量
    public MainFragmentPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public int tabIndex = 0;// 初始显示的是第一个tab

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_common_tabpageindicator;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void reportPageDuration() {
        super.reportPageDuration();
        HashMap<String, String> map = new HashMap<>();
        map.put("entranceID", "14");
        map.put("entranceName", "活动攻略");
        map.put("duration", String.valueOf(duration));
        AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", map);
        // The red-dot listener added in onCreate is removed here, where the page duration is
        // reported.
        RedDotManager.getInstance().removeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default 0 opens the promotions tab, and in review mode only index 0 has a page.
        tabIndex = getIntent().getIntExtra("INTENT_KEY_TABINDEX", 0);
        setTitle("活动攻略");
        mLayoutGift.setVisibility(View.VISIBLE);
        setupViewPager();

        RedDotManager.getInstance().addListener(this);
        updateGiftRedDot();
    }

    @OnClick(value = {R.id.iv_title_gift})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_gift:
                // The dot is hidden locally at once, and key 9 is cleared in RedDotManager after
                // the gift list opens.
                mViewTitleGiftRedDot.setVisibility(View.GONE);
                AppNavigator.openAllGiftList();
                RedDotManager.getInstance().clearRedDot(9);
                break;
        }
    }

    /**
     * 设置 pageradapter
     */
    public final void setupViewPager() {
        // Review mode pairs the one-entry arrays with a single fragment, so the indicator and the
        // pager have the same page count.
        if (DensityUtils.isReviewMode()) {
            mSimpleViewPagerIndicator.setTitles(singleTitles, singleTabCounts);
            fragments.add(ActivityListFragment.newInstance());
        } else {
            mSimpleViewPagerIndicator.setTitles(titles, tabCounts);
            fragments.add(ActivityListFragment.newInstance());
            fragments.add(StrategyListFragment.newInstance());
        }
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, which with at most two tabs keeps both fragments
        // created.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The fractional offset lets the indicator follow a drag; for example, position 0
                // with offset 0.5 is halfway to the second tab.
                mSimpleViewPagerIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mSimpleViewPagerIndicator.selectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSimpleViewPagerIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectTab(position);
            }
        });
        // Runs after setAdapter because ViewPager ignores setCurrentItem while it has no adapter
        // or no pages.
        selectTab(tabIndex);
    }

    /**
     * @param position 点击 Indicator 时切换 ViewPager 到该页
     */
    public final void selectTab(int position) {
        mViewPager.setCurrentItem(position);
        tabIndex = position;
    }

    /**
     * 更新礼包红点显示
     */
    public final void updateGiftRedDot() {
        // Skipped when the view is not bound; the dot shows only while key 9 has a red dot.
        if (mViewTitleGiftRedDot != null) {
            mViewTitleGiftRedDot.setVisibility(RedDotManager.getInstance().hasRedDot(
                    9) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRedDotChanged() {
        // Called on any red-dot change, so the gift dot is recomputed from the manager rather than
        // toggled.
        updateGiftRedDot();
    }
}
