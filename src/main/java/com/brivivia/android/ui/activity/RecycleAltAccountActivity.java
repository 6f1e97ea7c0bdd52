/*
 * Hosts two pager pages, "回收小号" and "赎回小号", built from the same fragment class with types 1 and 2
 * and a shared sub-tab index. The starting tab and sub-tab come from intent extras. The pager and
 * the title indicator drive each other: page scrolls move the indicator, and indicator taps select
 * a page. A "规则" title action shows AppConfig.rulesContent in a dialog when that text is
 * non-empty. Activity results are forwarded to the second fragment only while that page is
 * showing.
 */
package com.brivivia.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.RecycleOrRedemptionAltAccountFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import config.AppConfig;

import java.util.ArrayList;

import mvp.BasePresenter;

import ui.RuleDialog;

/**
 * 小号回收
 */
public class RecycleAltAccountActivity extends BaseTitleActivity {

    /**
     * Intent keys for the starting page and sub-page. Their defaults are 0 and 1.
     */
    private static final String INTENT_KEY_TABINDEX = "INTENT_KEY_TABINDEX";
    private static final String INTENT_KEY_SUB_TABINDEX = "INTENT_KEY_SUB_TABINDEX";

    // 选中的页面
    private int tabIndex = 0;

    // 选中的子页面
    public int subTabIndex = 1;

    @BindView(R.id.simple_view_pager_indicator)
    SimpleViewPagerIndicator mSimpleViewPagerIndicator;
    @BindView(R.id.tv_title_question)
    TextView mTvTitleQuestion;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Index i of both arrays matches fragment i. Both counts start at 0.
     */
    private String[] tabTitles = new String[]{"回收小号", "赎回小号"};
    private int[] tabCounts = new int[]{
            0,
            0
    };

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MainFragmentPagerAdapter pagerAdapter;

    /**
     * Kept so onActivityResult can forward results to this page.
     */
    public RecycleOrRedemptionAltAccountFragment altAccountFragment;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_common_tabpageindicator;
    }

    @OnClick(R.id.tv_title_text)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_text:
                // 规则介绍
                if (TextUtils.isEmpty(AppConfig.rulesContent)) {
                    return;
                }
                RuleDialog ruleDialog = new RuleDialog(RecycleAltAccountActivity.this, AppConfig.rulesContent);
                ruleDialog.setTitleColor(getResources().getColor(R.color.ppx_theme));
                ruleDialog.show();
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViewPager, which passes subTabIndex to both fragments and then
        // selects tabIndex.
        tabIndex = getIntent().getIntExtra(INTENT_KEY_TABINDEX, 0);
        subTabIndex = getIntent().getIntExtra(INTENT_KEY_SUB_TABINDEX, 1);
        setTitle("小号回收");
        initViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViewPager() {
        // 规则
        setTitleAction(R.id.tv_title_text, "规则", v -> onViewClick(v));
        // The question icon is hidden when there is no rules text to show.
        mTvTitleQuestion.setVisibility(TextUtils.isEmpty(AppConfig.rulesContent) ? View.GONE : View.VISIBLE);
        mTvTitleQuestion.setTextColor(getResources().getColor(R.color.ppx_text_title));

        // 1、回收小号
        fragments.add(RecycleOrRedemptionAltAccountFragment.newInstance(1, subTabIndex));
        // 2、赎回小号
        altAccountFragment = RecycleOrRedemptionAltAccountFragment.newInstance(2, subTabIndex);
        fragments.add(altAccountFragment);

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 1 keeps the neighbouring page alive. With two pages, both fragments stay
        // created.
        mViewPager.setOffscreenPageLimit(1);
        mSimpleViewPagerIndicator.setTitles(tabTitles, tabCounts);
        // tabbar交互
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
        mSimpleViewPagerIndicator.setOnIndicatorItemClickListener(this::selectTab);
        // 默认选中的页面
        selectTab(tabIndex);
    }

    private void selectTab(int index) {
        mViewPager.setCurrentItem(index);
        // Only this method updates tabIndex, through the initial call and indicator taps; swipes
        // do not.
        tabIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Index 1 is the "赎回小号" page. Results that arrive while page 0 is showing go only to
        // super.
        if (mViewPager.getCurrentItem() == 1 && altAccountFragment != null) {
            altAccountFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
