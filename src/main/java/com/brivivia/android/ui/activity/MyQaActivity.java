/*
 * Shows a user's answers and questions in two tabs. The user id comes from the intent. An empty
 * id, or one equal to the session user, gives first-person titles; any other id gives third-person
 * titles. Both fragments are created without arguments. getQaUserId hands back the intent's id
 * unchanged, including null when the extra is absent.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.MyAnswerFragment;
import com.brivivia.android.ui.fragment.MyQuestionFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

import mvp.BasePresenter;

import account.UserSession;

/**
 * 我的问答
 */
public class MyQaActivity extends BaseTitleActivity {
    /**
     * 顶部 tab
     */
    @BindView(R.id.simple_view_pager_indicator)
    public SimpleViewPagerIndicator mSimpleViewPagerIndicator;

    /**
     * 内容区
     */
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    /**
     * Stays null until onCreate picks the wording, which must happen before setTitles.
     */
    public String[] tabTitles;
    /**
     * Defaults to index 1, the questions tab, both here and when the intent has no tab extra.
     */
    public int currentTab = 1;
    public int[] tabBadges = new int[]{0, 0};
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public MainFragmentPagerAdapter pagerAdapter;

    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentTab = getIntent().getIntExtra("KEY_TAB_INDEX", 1);
        userId = getIntent().getStringExtra("KEY_USER_ID");
        // No login check is made here, so a logged-out user opening with no id still gets the
        // first-person wording.
        boolean isMyQa = TextUtils.isEmpty(userId) || TextUtils.equals(userId, UserSession.getUserId());
        if(isMyQa){
            setTitleText("我的问答");
            tabTitles = new String[]{"我的回答", "我的提问"};
        }else{
            setTitleText("他的问答");
            tabTitles = new String[]{"他的回答", "他的提问"};
        }


        // Order must match tabTitles: answers at index 0, questions at index 1.
        fragments.add(MyAnswerFragment.newInstance());
        fragments.add(MyQuestionFragment.newInstance());

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(1);

        mSimpleViewPagerIndicator.setTitles(tabTitles, tabBadges);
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
        mSimpleViewPagerIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int index) {
                selectTab(index);
            }
        });

        // Applies the intent's tab after the listeners exist, so the indicator follows the pager's
        // change.
        selectTab(currentTab);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_common_tabpageindicator;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public final void selectTab(int position) {
        mViewPager.setCurrentItem(position);
        currentTab = position;
    }


    public String getQaUserId() {
        // Returns the raw extra, which may be null or equal to the session user; callers must
        // handle both cases.
        return userId;
    }
}
