/*
 * Hosts two SyritiaListFragment pages, head frames first and titles second, in a ViewPager linked
 * both ways to a tab indicator. Tapping a tab moves the pager, and pager scroll and selection
 * events move the indicator. The presenter is a SyritiaBusListener that calls back
 * onHeadFrameResult or onTitleResult, and both go through onResult. On success onResult toasts a
 * fixed message and broadcasts Actions.GET_MINE_INFO. On failure it toasts the message passed in.
 */
package com.brivivia.android.ui2.syritia;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.common.core.Actions;
import com.brivivia.android.ui2.syritia.bean.SyritiaItemInfo;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.ui.adapter.ViewPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import app.syritia.SyritiaBusListener;
import broadcast.BroadcastSender;

/**
 * 个性化装扮：头像框、称号两页；使用成功后刷新用户资料
 */
public class SyritiaActivity extends BaseTitleActivity<SyritiaBusListener> implements SyritiaBusListener.SyritiaCallback {

    /**
     * Shared by the pager adapter and the indicator, so its order must match the fragment order
     * built in onCreate.
     */
    public final String[] tabTitles = {"头像框", "称号"};

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_syritia;
    }

    @Override
    public SyritiaBusListener createPresenter() {
        return new SyritiaBusListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("个性化装扮");
        final SimpleViewPagerIndicator indicator = findViewById(R.id.indicator);
        final ViewPager viewPager = findViewById(R.id.view_pager);
        List<Fragment> fragments = new ArrayList<>();
        // Index 0 holds head frames and index 1 holds titles, matching tabTitles.
        fragments.add(SyritiaListFragment.newInstance(SyritiaListFragment.TYPE_HEAD_FRAME));
        fragments.add(SyritiaListFragment.newInstance(SyritiaListFragment.TYPE_TITLE));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments, tabTitles);
        viewPager.setAdapter(adapter);
        indicator.setTitles(tabTitles, null);
        // Passes the tapped tab index straight to the pager as the page to show.
        indicator.setOnIndicatorItemClickListener(viewPager::setCurrentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }

    @Override
    public void onHeadFrameResult(boolean isOk, SyritiaItemInfo info, String msg) {
        // The changed item is not used here; only the outcome and message matter.
        onResult(isOk, msg, "头像框已更换");
    }

    @Override
    public void onTitleResult(boolean isOk, SyritiaItemInfo info, String msg) {
        onResult(isOk, msg, "称号已更换");
    }

    private void onResult(boolean isOk, String msg, String okText) {
        if (isOk) {
            showToast(okText);
            // Sent only after a successful change; a failure sends no broadcast.
            BroadcastSender.send(new Intent(Actions.GET_MINE_INFO));
        } else {
            showToast(msg);
        }
    }
}
