/*
 * Shows the user's treasure-draw records as four swipeable list pages (all, ongoing, won, not won)
 * under a tab indicator, with no presenter of its own. onCreate builds the pager through
 * initViewPager, which creates one MyTreasureRecordFragment per status and links the pager and
 * indicator both ways. Swipes move the indicator, and indicator clicks go through setCurrentTab to
 * move the pager. currentTab holds the last tab requested through setCurrentTab and is not updated
 * by swipes.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.MyTreasureRecordFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

import app.presenter.SeizeTreasureStatusPresenter;

import mvp.BasePresenter;

public class MyTreasureRecordActivity extends BaseTitleActivity {
    //当前所在选项卡
    public int currentTab = 0;

    @BindView(R.id.simple_view_pager_indicator)
    public SimpleViewPagerIndicator mSimpleViewPagerIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    public String[] tabTitles = {"全部", "进行中", "已中奖", "未中奖"};
    public int[] tabBadgeCounts = {0, 0, 0, 0};
    public MainFragmentPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();//主界面Fragment集合

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_common_tabpageindicator;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("我的夺宝");

        // 初始化主界面内容
        initViewPager();
    }

    /**
     * 初始化主界面内容（ViewPager）
     */
    public final void initViewPager() {
        // The starting tab comes from the "key_tab_index" extra and falls back to 0, the "全部"
        // page, when the extra is absent.
        currentTab = getIntent().getIntExtra("key_tab_index", 0);
        // Fragment order must match tabTitles, because the pager position and the indicator index
        // are the same number for a given tab.
        fragments.add(MyTreasureRecordFragment.newInstance(SeizeTreasureStatusPresenter.statusDefault));//全部
        fragments.add(MyTreasureRecordFragment.newInstance(SeizeTreasureStatusPresenter.statusOngoing));//进行中
        fragments.add(MyTreasureRecordFragment.newInstance(SeizeTreasureStatusPresenter.statusOpen));//已中奖
        fragments.add(MyTreasureRecordFragment.newInstance(SeizeTreasureStatusPresenter.statusEnded));//未中奖

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // With four pages, a limit of 3 keeps every page alive once it is built, so switching tabs
        // never recreates a list.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        // Titles and badge counts pair up by index; every count starts at 0 here.
        mSimpleViewPagerIndicator.setTitles(tabTitles, tabBadgeCounts);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is the fraction of the way to the next page, so position 1 with
                // offset 0.5 puts the indicator halfway between "进行中" and "已中奖".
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
            public void onItemClick(int index) {
                setCurrentTab(index);
            }
        });
        // This runs after setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        setCurrentTab(currentTab);
    }

    // 选中当前想要浏览的选项卡
    public final void setCurrentTab(int index) {
        mViewPager.setCurrentItem(index);
        currentTab = index;
    }
}
