/*
 * Hosts the game-hall tab as a pager of list pages under a title indicator. initViews chooses the
 * pages: three Mock list pages when MockActivity.sBlocked is set, otherwise a single category game
 * list. Pager and indicator are kept in step both ways: pager scrolling and selection drive the
 * indicator, and indicator clicks switch the pager. refreshData and onTabReselected act on
 * whichever page the pager currently shows.
 */
package com.brivivia.android.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.MockActivity;
import com.brivivia.framework.base.BaseLifeCycleFragment;
import com.brivivia.sdk.common.base.list.BaseListFragment;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏大厅（底部 tab 类型 2）：分类游戏列表（ClassGameListFragment）。
 * 审核模式（MockActivity 在前台）下作为首页，改为攻略、资讯、活动三个列表（Mock1/2/3Fragment）。
 */
public class HomeGameHubFragment extends BaseLifeCycleFragment {

    /**
     * 分类下的游戏列表（本应用自定的命令号，接在分类列表 10214 之后）；分类列表以 TOP_TYPE 请求
     */
    public static final int CMD_CLASS_APP_LIST = 10215;
    public static final int TOP_TYPE = 1;

    public SimpleViewPagerIndicator indicator;
    public ViewPager viewPager;
    public final List<BaseListFragment<?, ?>> pages = new ArrayList<>();
    public String[] titles;

    public static HomeGameHubFragment newInstance() {
        HomeGameHubFragment fragment = new HomeGameHubFragment();
        fragment.buildPageArguments("游戏大厅", "游戏大厅");
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_home_game_hub;
    }

    @Override
    public void initViews(View view) {
        indicator = view.findViewById(R.id.indicator);
        viewPager = view.findViewById(R.id.view_pager);
        // Cleared first so that running initViews again doesn't list the pages twice.
        pages.clear();
        if (MockActivity.sBlocked) {
            titles = new String[]{"攻略", "资讯", "活动"};
            pages.add(new Mock1Fragment());
            pages.add(new Mock2Fragment());
            pages.add(new Mock3Fragment());
        } else {
            titles = new String[]{"分类"};
            pages.add(ClassGameListFragment.newInstance(CMD_CLASS_APP_LIST, TOP_TYPE, getPageName(), "分类"));
        }
        indicator.setTitles(titles, null);
        // With a single page, as in the normal mode's one category list, the indicator is hidden.
        indicator.setVisibility(titles.length > 1 ? View.VISIBLE : View.GONE);
        indicator.setOnIndicatorItemClickListener(this::switchSubTab);
        viewPager.setAdapter(new MainFragmentPagerAdapter(getChildFragmentManager(), pages));
        // The limit equals the page count, so every page stays alive once created instead of being
        // destroyed when it goes off-screen.
        viewPager.setOffscreenPageLimit(pages.size());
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
    }

    /**
     * 选中第 subIndex 个列表；-1 或越界时保持当前列表
     */
    public void selectSubTab(int subIndex) {
        if (viewPager == null || subIndex < 0 || subIndex >= pages.size()) {
            return;
        }
        // Jumps without animation. The indicator is selected directly because onPageSelected may
        // not fire when the page is already current.
        viewPager.setCurrentItem(subIndex, false);
        indicator.selectItem(subIndex);
    }

    public void switchSubTab(int subIndex) {
        selectSubTab(subIndex);
    }

    /**
     * 刷新当前列表
     */
    public void refreshData() {
        if (viewPager == null || pages.isEmpty()) {
            return;
        }
        BaseListFragment<?, ?> page = pages.get(viewPager.getCurrentItem());
        // A page that hasn't created its view yet is skipped rather than refreshed.
        if (page.getView() != null) {
            page.refresh();
        }
    }

    /**
     * 再次点击底部 tab：当前列表回到顶部并刷新
     */
    public void onTabReselected() {
        if (viewPager == null || pages.isEmpty()) {
            return;
        }
        BaseListFragment<?, ?> page = pages.get(viewPager.getCurrentItem());
        // Scrolls to the top first, then refreshData reloads the same page.
        if (page.recyclerView != null) {
            page.recyclerView.scrollToPosition(0);
        }
        refreshData();
    }
}
