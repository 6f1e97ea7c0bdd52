/*
 * The home tab's top sub-tabs, built in code, each paired with a page in a ViewPager. initViews
 * and updateTopTabs send a tab list to showTabs. showTabs rebuilds the tab strip and the page
 * fragments, gives the pager a new adapter, removes the replaced fragments and restores the
 * selection. Text color depends on selectedIndex and lightTabText. Page swipes, tab clicks and bus
 * color events change these, and updateTabStyles repaints from them.
 */
package com.brivivia.android.ui2.home;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.android.R;
import com.brivivia.android.ui.fragment.HomeMainFragment;
import com.brivivia.android.ui2.home.bean.HomeTabInfo;
import com.brivivia.framework.base.BaseLifeCycleFragment;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.device.DensityUtil;
import channel.ChannelConfig;
import util.BusEventSender;

/**
 * 首页（底部 tab 类型 1）：顶部 tab 与其页面。tab 来自 ChannelConfig.homeTabInfos，没有时只有“推荐”。
 * 带页面地址的 tab 是 H5 页（HomeGameWebFragment），其余是首页推荐（HomeMainFragment）。
 * H5 页滚动时发来 BUS_NOTIFY_CHANGE_TOP_TAB_COLOR，tab 文字随之变色。
 */
public class HomeFragment extends BaseLifeCycleFragment {

    /**
     * The type given to the single fallback tab when the channel config has no tabs.
     */
    public static final int DEFAULT_TAB_TYPE = 1;

    public LinearLayout layoutTopTabs;
    public ViewPager viewPager;
    public final ArrayList<HomeTabInfo> topTabs = new ArrayList<>();
    public final List<Fragment> pages = new ArrayList<>();
    /**
     * Kept across rebuilds, so a new tab list opens on the same position when it still exists.
     * Otherwise showTabs resets it to 0.
     */
    public int selectedIndex = 0;
    /**
     * 每次重建页面加一，让新页面不复用旧页面的 Fragment
     */
    public int pageGeneration = 0;
    /**
     * Set by a 1002 bus event and cleared by 1001 or by any page change. updateTabStyles reads it
     * to pick white or theme colors.
     */
    public boolean lightTabText = false;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.buildPageArguments("首页", "首页");
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_home;
    }

    @Override
    public void initViews(View view) {
        layoutTopTabs = view.findViewById(R.id.layout_top_tabs);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                // A newly selected page starts with dark text until a later 1002 event turns it
                // light.
                lightTabText = false;
                updateTabStyles();
            }
        });
        BusEventSender.register(this, "BUS_NOTIFY_CHANGE_TOP_TAB_COLOR");
        // The strip and pages are built here, once the views exist, from the config tabs or the
        // fallback.
        showTabs(resolveTabs());
    }

    /**
     * 启动数据里的顶部 tab，没有时只有“推荐”
     */
    public static ArrayList<HomeTabInfo> resolveTabs() {
        // When the config list is non-empty, the shared list itself is returned, not a copy.
        ArrayList<HomeTabInfo> tabs = ChannelConfig.homeTabInfos;
        if (tabs == null || tabs.isEmpty()) {
            tabs = new ArrayList<>();
            tabs.add(new HomeTabInfo("推荐", DEFAULT_TAB_TYPE, null));
        }
        return tabs;
    }

    /**
     * 显示中的顶部 tab；页面还没创建时是它将要显示的 tab，所以 MainActivity 比较新 tab 时总有可比的一组
     */
    public ArrayList<HomeTabInfo> getTopTabs() {
        // Filled only when empty. A later showTabs call clears it and refills it with the list
        // actually shown.
        if (topTabs.isEmpty()) {
            topTabs.addAll(resolveTabs());
        }
        return topTabs;
    }

    /**
     * 服务器下发的新 tab：重建 tab 和页面，尽量保持原来选中的位置
     */
    public void updateTopTabs(ArrayList<HomeTabInfo> homeTabs) {
        if (homeTabs == null || homeTabs.isEmpty()) {
            return;
        }
        // A null pager means initViews has not run, so only the tab list is stored and no views
        // are touched.
        if (viewPager == null) {
            // The page is built later from ChannelConfig.homeTabInfos, which the caller has
            // already replaced with these tabs.
            topTabs.clear();
            topTabs.addAll(homeTabs);
            return;
        }
        showTabs(homeTabs);
    }

    public final void showTabs(List<HomeTabInfo> tabs) {
        // The copy is needed because the argument may be topTabs itself, as getTopTabs returns.
        // Clearing topTabs before copying would empty the input.
        List<HomeTabInfo> newTabs = new ArrayList<>(tabs);
        topTabs.clear();
        topTabs.addAll(newTabs);
        // The old pages are kept aside so they can be removed after the new adapter takes over.
        List<Fragment> replaced = new ArrayList<>(pages);
        pages.clear();
        layoutTopTabs.removeAllViews();
        for (int i = 0; i < topTabs.size(); i++) {
            final int index = i;
            HomeTabInfo info = topTabs.get(i);
            // A null or empty url gives a native HomeMainFragment page. Any other url gives a web
            // page for that address.
            if (info.getUrl() != null && !info.getUrl().isEmpty()) {
                pages.add(HomeGameWebFragment.newInstance(info.getUrl(), info.getName(), getPageName()));
            } else {
                pages.add(new HomeMainFragment());
            }
            TextView tab = new TextView(getContext());
            tab.setText(info.getName());
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dp2px(12);
            tab.setPadding(padding, 0, padding, 0);
            // The loop index is copied into a final local so each tab's click selects its own
            // position.
            tab.setOnClickListener(v -> selectSubTab(index));
            layoutTopTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Tabs of a single page need no strip.
        layoutTopTabs.setVisibility(topTabs.size() > 1 ? View.VISIBLE : View.GONE);
        // Each rebuild gets a new generation for its item ids. With generation 2, position 1 has
        // id 2001, while the same slot from generation 1 had 1001, so no new slot maps to an old
        // page. Ids stay apart only while a list has fewer than 1000 tabs.
        final int generation = ++pageGeneration;
        viewPager.setAdapter(new MainFragmentPagerAdapter(getChildFragmentManager(), pages) {
            @Override
            public long getItemId(int position) {
                return generation * 1000L + position;
            }
        });
        // 换下的页面移除，让它们销毁并从总线注销
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment page : replaced) {
            transaction.remove(page);
        }
        // Committed at once and allowed after state save, so the old pages are gone before the
        // pager is positioned. This also works when the fragment's state is already saved.
        transaction.commitNowAllowingStateLoss();
        // Keeps every page alive offscreen. With three tabs the limit is 3. A single page still
        // gets 1.
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        // Example: tab 3 of 4 was selected and the new list has 2 tabs, so the selection falls
        // back to the first.
        if (selectedIndex >= pages.size()) {
            selectedIndex = 0;
        }
        viewPager.setCurrentItem(selectedIndex, false);
        updateTabStyles();
    }

    /**
     * 选中第 subIndex 个顶部 tab；-1 或越界时保持当前 tab
     */
    public void selectSubTab(int subIndex) {
        // The pager check also covers calls before initViews. An index of -1 or past the end
        // leaves the selection as it is.
        if (viewPager == null || subIndex < 0 || subIndex >= pages.size()) {
            return;
        }
        selectedIndex = subIndex;
        viewPager.setCurrentItem(subIndex, false);
        updateTabStyles();
    }

    /**
     * 再次点击底部“首页”：推荐页回到顶部，H5 页重新加载
     */
    public void onTabReselected() {
        // Does nothing before the views exist or while the index is past the page list.
        if (viewPager == null || selectedIndex >= pages.size()) {
            return;
        }
        Fragment page = pages.get(selectedIndex);
        if (page instanceof HomeMainFragment) {
            HomeMainFragment mainFragment = (HomeMainFragment) page;
            // The native page scrolls to the top only when both of its child list fragments exist.
            if (mainFragment.mHotFragment != null && mainFragment.mNewFragment != null) {
                mainFragment.scrollListsToTop();
            }
        } else if (page instanceof HomeGameWebFragment && page.getView() != null) {
            HomeGameWebFragment webFragment = (HomeGameWebFragment) page;
            webFragment.loadUrl(webFragment.url);
        }
    }

    @Override
    public void onBusEvent(String tag, Object... args) {
        // Only an Integer first argument is read. Other tags and payloads are ignored.
        if ("BUS_NOTIFY_CHANGE_TOP_TAB_COLOR".equals(tag) && args != null && args.length > 0
                && args[0] instanceof Integer) {
            int state = (Integer) args[0];
            // 1002: the H5 title bar is at its dark, translucent start, so the tab text turns white.
            // 1001: it has turned light, so the text goes back to dark.
            if (state == 1002) {
                lightTabText = true;
                updateTabStyles();
            } else if (state == 1001) {
                lightTabText = false;
                updateTabStyles();
            }
        }
    }

    public final void updateTabStyles() {
        if (layoutTopTabs == null) {
            return;
        }
        // Light mode uses pure white for the selected tab and white at alpha 0xCC (about 80%) for
        // the others. Otherwise the colors come from the title and hint color resources.
        int selectedColor = lightTabText ? 0xFFFFFFFF : getResources().getColor(R.color.ppx_text_title);
        int normalColor = lightTabText ? 0xCCFFFFFF : getResources().getColor(R.color.ppx_text_hint);
        for (int i = 0; i < layoutTopTabs.getChildCount(); i++) {
            // Every child is a TextView added by showTabs, which the cast relies on.
            TextView tab = (TextView) layoutTopTabs.getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setTextColor(selected ? selectedColor : normalColor);
            // Only the selected tab is drawn bold, using fake bold on its paint.
            tab.getPaint().setFakeBoldText(selected);
            tab.invalidate();
        }
    }
}
