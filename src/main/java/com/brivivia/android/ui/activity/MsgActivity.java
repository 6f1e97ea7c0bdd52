/*
 * Hosts two message tabs, system messages and comment interactions, in a pager with an indicator
 * that can show red numbers. The starting tab comes from the intent. Opening the second tab by
 * swipe, indicator tap or intent clears red dot 21. The activity listens to RedDotManager from
 * onCreate until onDestroy and mirrors that dot's count onto the second tab's badge. No presenter
 * is used.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.action.AppNavigator;
import app.action.RedDotManager;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.CommentMsgFragment;
import com.brivivia.android.ui.fragment.MsgFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

import stats.EventTracker;

import mvp.BasePresenter;

/**
 * 消息 界面
 *
 */
public class MsgActivity extends BaseTitleActivity implements RedDotManager.RedDotListener {

    /**
     * 顶部tab
     */
    @BindView(R.id.simple_view_pager_indicator)
    public SimpleViewPagerIndicator mSimpleViewPagerIndicator;

    /**
     * 内容区
     */
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    public int currentTab = 0;
    public String[] tabTitles = new String[]{"系统消息", "评价互动"};
    /**
     * Initial badges for both tabs; only index 1 is updated later, from red dot 21.
     */
    public int[] tabBadges = new int[]{0, 0};
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public MainFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.onEvent("OPEN_TAB_MSG");

        setTitleText("我的消息");

        setTitleViewClickListener(R.id.iv_title_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openServiceCenter(getPageSource());
            }
        });

        // Falls back to the system message tab when the extra is absent.
        currentTab = getIntent().getIntExtra("key_tab_index", 0);

        // Fragment order must match tabTitles and tabBadges; index 1 is the comment tab tied to
        // red dot 21.
        fragments.add(MsgFragment.newInstance());
        fragments.add(CommentMsgFragment.newInstance());

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(1);

        mSimpleViewPagerIndicator.setHasRedNumBackground(true);
        mSimpleViewPagerIndicator.setTitles(tabTitles, tabBadges);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mSimpleViewPagerIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mSimpleViewPagerIndicator.selectItem(position);
                // Covers swipes to the comment tab; taps and the initial selection go through
                // selectTab, which clears it as well.
                if (position == 1) {
                    // 清空红点
                    RedDotManager.getInstance().clearRedDot(21);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        mSimpleViewPagerIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int index) {
                selectTab(index);
            }
        });

        // Clearing inside selectTab means an intent that opens index 1 clears the dot even when no
        // page-change event fires.
        selectTab(currentTab);

        // Registers first and then refreshes, so the badge shows the current count without waiting
        // for a change.
        RedDotManager.getInstance().addListener(this);
        refreshRedDot();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_common_tabpageindicator;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in onCreate so the manager stops calling back into the
        // destroyed activity.
        RedDotManager.getInstance().removeListener(this);
    }

    public final void selectTab(int position) {
        mViewPager.setCurrentItem(position);
        currentTab = position;
        if (position == 1) {
            // 清空红点
            RedDotManager.getInstance().clearRedDot(21);
        }
    }

    @Override
    public void onRedDotChanged() {
        refreshRedDot();
    }

    public void refreshRedDot() {
        // The count goes onto tab 1's badge. For example 3 shows 3, while 0 or a negative value
        // shows 0.
        int commentCount = RedDotManager.getInstance().getRedDotCount(21);
        if (mSimpleViewPagerIndicator != null) {
            if (commentCount > 0) {
                mSimpleViewPagerIndicator.setRedNum(1, commentCount);
            } else {
                mSimpleViewPagerIndicator.setRedNum(1, 0);
            }
        }
    }
}
