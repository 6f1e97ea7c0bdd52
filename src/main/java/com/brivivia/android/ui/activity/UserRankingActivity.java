/*
 * Shows a four-tab ranking screen: a ViewPager of UserRankingListFragment pages with a
 * SimpleViewPagerIndicator kept in step with it in both directions. Each page is built with list
 * type 1 to 4 and the user id from the "INTENT_KEY_USER_ID" extra. The starting tab comes from the
 * "KEY_TYPE" extra, which defaults to 0. A title question icon appears only when
 * AppConfig.rankingIntro is non-empty and opens a dialog with that text. The screen has no
 * presenter.
 */
package com.brivivia.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.UserRankingListFragment;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;

import dialog.ConfirmDialog;

import config.AppConfig;

import java.util.ArrayList;

import mvp.BasePresenter;

/**
 * 风云榜(周土豪、土豪榜、积分榜、签到榜)
 */
public class UserRankingActivity extends BaseTitleActivity {

    @BindView(R.id.iv_title_question)
    public AlphaImageView mIvTitleQuestion;
    @BindView(R.id.simple_view_pager_indicator)
    public SimpleViewPagerIndicator mSimpleViewPagerIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;


    /**
     * Titles follow page order, and every tab count is zero.
     */
    public String[] mTitles = {"土豪榜(周)", "土豪榜", "积分榜", "签到榜"};
    public int[] mTabCounts = {0, 0, 0, 0};
    public MainFragmentPagerAdapter mPagerAdapter;
    public ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Starts from the intent and is then updated only by setCurrentTab. Swipes alone do not change
     * it.
     */
    public int mType; // 当前选中的页

    public String mUserId;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_common_tabpageindicator;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter: the ranking data is left to the fragments.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mUserId = getIntent().getStringExtra("INTENT_KEY_USER_ID");
        super.onCreate(savedInstanceState);

        setTitleText("风云榜");

        // 未定义规则，隐藏问号按钮
        mIvTitleQuestion.setVisibility(TextUtils.isEmpty(AppConfig.rankingIntro) ? View.GONE : View.VISIBLE);
        mType = getIntent().getIntExtra("KEY_TYPE", 0);
        initViewPager();
    }

    @OnClick(R.id.iv_title_question)
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The dialog has only a cancel button, relabelled and recoloured to act as the confirm
            // button, and it can also be dismissed by tapping outside.
            case R.id.iv_title_question:
                //问号按钮
                ConfirmDialog dialog = new ConfirmDialog(this, AppConfig.rankingIntro);
                dialog.setContentGravity(Gravity.LEFT);
                dialog.setTitleText("排行榜介绍");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelTextColor(getResources().getColor(R.color.ppx_theme));
                dialog.setCancelText("确定");
                dialog.show();
                break;
            default:
                break;
        }
    }

    public final void initViewPager() {
        mType = getIntent().getIntExtra("KEY_TYPE", 0);

        // Page index i holds list type i + 1; for example, tab 0 (weekly) is type 1 and tab 3
        // (sign-in) is type 4.
        mFragments.add(UserRankingListFragment.newInstance(1, mUserId));
        mFragments.add(UserRankingListFragment.newInstance(2, mUserId));
        mFragments.add(UserRankingListFragment.newInstance(3, mUserId));
        mFragments.add(UserRankingListFragment.newInstance(4, mUserId));

        mPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 3 keeps all four pages alive from any position, so switching tabs never
        // recreates a list.
        mViewPager.setOffscreenPageLimit(3);
        mSimpleViewPagerIndicator.setTitles(mTitles, mTabCounts);
        // Swipes drive the indicator's scroll offset and highlight. Indicator taps come back
        // through setCurrentTab, so both controls stay in sync.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mSimpleViewPagerIndicator.scroll(i, v);
            }

            @Override
            public void onPageSelected(int i) {
                mSimpleViewPagerIndicator.selectItem(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mSimpleViewPagerIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setCurrentTab(position);
            }
        });
        // Must run after the adapter is set. ViewPager clamps an out-of-range index to 0 to 3, so
        // for example KEY_TYPE 7 opens the last page.
        setCurrentTab(mType);
    }

    public final void setCurrentTab(int index) {
        mViewPager.setCurrentItem(index);
        mType = index;
    }

}
