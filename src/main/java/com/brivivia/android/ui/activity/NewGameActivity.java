/*
 * Hosts the new-games screen as three swipeable pages (ranking, first releases, reservations)
 * under a GameHubViewPagerIndicator, with no presenter of its own. onCreate builds one fragment
 * per tab and links the pager and indicator both ways. Swipes and indicator clicks both update
 * currentTab. getPageName uses currentTab to report the visible tab's title. reportPageDuration
 * sends a fixed-entrance analytics event on top of the base class's report.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.NewGameFirstFragment;
import com.brivivia.android.ui.fragment.NewGameOneWeekListFragment;
import com.brivivia.android.ui.fragment.SubscribeListFragment;
import com.brivivia.android.ui.widget.GameHubViewPagerIndicator;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.AnalyticsTracker;

import mvp.BasePresenter;

public class NewGameActivity extends BaseTitleActivity {

    //当前所在选项卡
    public int currentTab = 0;

    @BindView(R.id.simple_view_pager_indicator)
    public GameHubViewPagerIndicator mSimpleViewPagerIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    /**
     * Titles, badge counts and the fragments added below all pair up by index.
     */
    public String[] tabTitles = {"新游排行榜", "新游首发", "新游预约"};
    public int[] tabBadgeCounts = {0, 0, 0};
    public MainFragmentPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();//主界面Fragment集合

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_newgame_tabpageindicator;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("新游");


        // The starting tab comes from the "key_tab_index" extra and defaults to 0, the ranking
        // page.
        currentTab = getIntent().getIntExtra("key_tab_index", 0);
        // Each fragment gets its own tab title plus this screen's page source.
        fragments.add(NewGameOneWeekListFragment.newInstance(tabTitles[0], getPageSource()));
        fragments.add(NewGameFirstFragment.newInstance(tabTitles[1], getPageSource()));
        fragments.add(SubscribeListFragment.newInstance(tabTitles[2], getPageSource()));

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps all of them alive once built.
        mViewPager.setOffscreenPageLimit(2);
        mSimpleViewPagerIndicator.setTabItems(tabTitles, tabBadgeCounts, false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mSimpleViewPagerIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mSimpleViewPagerIndicator.selectTab(position);
                // Updating currentTab on swipes, not only on clicks, keeps getPageName naming the
                // page actually shown.
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mSimpleViewPagerIndicator.setOnIndicatorItemClickListener(new GameHubViewPagerIndicator.OnIndicatorItemClickListener() {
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

    @Override
    public String getPageName() {
        // The bounds check guards against large indexes. For example, an extra of 5 makes
        // currentTab 5, and since 5 ≥ 3 the base page name is returned.
        if (currentTab < tabTitles.length) {
            return tabTitles[currentTab];
        }
        return super.getPageName();
    }

    @Override
    public void reportPageDuration() {
        super.reportPageDuration();
        // Reports time spent on this screen under a fixed entrance ID and name, whichever tab is
        // showing. duration comes from the base class.
        HashMap<String, String> data = new HashMap<>();
        data.put("entranceID", "12");
        data.put("entranceName", "新游首发");
        data.put("duration", String.valueOf(duration));
        AnalyticsTracker.track("NEW_ACTION_DURATION_HOME_NAVIGATE_ENTRANCE", data);
    }

}
