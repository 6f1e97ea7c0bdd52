/*
 * Points detail screen with income and expense tabs. It holds one
 * IntegralIncomeOrExpendListFragment per tab, created by type index, inside a ViewPager that stays
 * in step with a SimpleViewPagerIndicator through a page listener and an item-click listener. The
 * starting tab comes from "key_tab_index".
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.IntegralIncomeOrExpendListFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

/**
 * 积分明细：收入和支出两个列表，key_tab_index 选起始页
 */
public class IntegralDetailActivity extends BaseTitleActivity {

    public final String[] tabTitles = {"收入", "支出"};
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public SimpleViewPagerIndicator indicator;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_common_tabpageindicator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("积分明细");
        indicator = findViewById(R.id.simple_view_pager_indicator);
        viewPager = findViewById(R.id.view_pager);
        for (int type = 0; type < tabTitles.length; type++) {
            // The tab index is passed as the type, so 0 is the income list and 1 the expense list,
            // following the order of tabTitles.
            fragments.add(IntegralIncomeOrExpendListFragment.newInstance(type));
        }
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps both pages alive once they are created, so switching does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        indicator.setTitles(tabTitles, new int[tabTitles.length]);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.selectItem(position);
            }
        });
        indicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // This value is not clamped here; ViewPager itself limits an out-of-range index to its
        // first or last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("key_tab_index", 0));
    }
}
