/*
 * Builds a two-page tab screen, a rebate list and a rebate FAQ, in a ViewPager whose
 * SimpleViewPagerIndicator is kept in step both ways. initViews creates both child fragments and
 * hands them to MainFragmentPagerAdapter. It then forwards pager scroll and selection to the
 * indicator, routes indicator clicks to selectTab, and opens currentTab. Each time the fragment
 * becomes visible to the user, setUserVisibleHint does three things. It moves the static
 * AppRebateListFragment.firstRebateId into SettingsStore, asks logged-out users to log in, and
 * records a tracking event.
 */
package com.brivivia.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.action.AppNavigator;
import app.device.SettingsStore;

import lifecycle.ActivityManager;

import com.brivivia.android.R;
import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.fragment.RebateFaqFragment;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import dialog.ConfirmDialog;

import stats.EventTracker;

import mvp.BasePresenter;

import account.UserSession;

import java.util.ArrayList;

public class HomeRebateFragment extends BaseMvpFragment {

    public final String tag = "HomeRebateFragment";
    public SimpleViewPagerIndicator indicator;
    public ViewPager viewPager;
    public int currentTab = 0;
    /**
     * Title per page, by index: index 0 must match the first fragment added in initViews (the
     * rebate list) and index 1 the FAQ.
     */
    public String[] tabTitles = new String[]{"返利申请", "返利指南"};
    /**
     * Badge counts parallel to tabTitles, passed together to setTitles; both start at zero.
     */
    public int[] tabCounts = new int[]{0, 0};
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public MainFragmentPagerAdapter pagerAdapter;
    public AppRebateListFragment rebateListFragment;

    public final void initViews(View rootView) {
        indicator = (SimpleViewPagerIndicator) rootView.findViewById(R.id.ppx_simple_view_pager_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.ppx_view_pager);

        // Page order comes from these adds: position 0 is the list and 1 the FAQ, matching
        // tabTitles.
        rebateListFragment = AppRebateListFragment.newInstance();
        fragments.add(rebateListFragment);
        fragments.add(RebateFaqFragment.newInstance());

        // The child fragment manager is used because these pages live inside this fragment.
        pagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both pages alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        indicator.setTitles(tabTitles, tabCounts);

        // Swipes move the indicator through these callbacks but do not change currentTab; only
        // selectTab updates it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.selectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int i) {
                selectTab(i);
            }
        });
        // Opens the tab held in currentTab, which is 0 on a new instance.
        selectTab(currentTab);
    }

    /**
     * Needs viewPager, so it only works after initViews has run.
     */
    public final void selectTab(int selectTab) {
        viewPager.setCurrentItem(selectTab);
        currentTab = selectTab;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ppx_fragment_tab_and_fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // The stored id is written once and then cleared, so a later visit writes nothing
            // until the list sets it again.
            if (null != AppRebateListFragment.firstRebateId){
                SettingsStore.getInstance().setRebateListLastPayTime(String.valueOf(AppRebateListFragment.firstRebateId));
                AppRebateListFragment.firstRebateId = null;
            }
            if (!UserSession.isLogin()){
                // Shown on every visible event while logged out, attached to whatever activity
                // ActivityManager reports as current.
                ConfirmDialog confirmDialog = new ConfirmDialog(ActivityManager.getInstance().getCurrentActivity(), "登录后才可查看可申请的返利，是否登录？");
                confirmDialog.setCancelText("关闭");
                confirmDialog.setConfirmButton("立即登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppNavigator.openLogin();
                    }
                });
                confirmDialog.show();
            }
            // Recorded on each visible event, whether or not the user is logged in.
            EventTracker.onEvent("OPEN_TAB_REBATE_APPLY");
        }
    }

    public static HomeRebateFragment newInstance() {
        HomeRebateFragment fragment = new HomeRebateFragment();
        return fragment;
    }
}
