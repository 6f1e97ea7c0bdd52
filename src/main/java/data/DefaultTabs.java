/*
 * Builds a fresh list of four fixed bottom tabs on each call, numbered 1 to 4 in display order, so
 * callers may change it freely.
 */
package data;

import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;

import java.util.ArrayList;

/**
 * 没有网络数据也没有缓存时使用的首页底部 tab
 */
public class DefaultTabs {

    public static ArrayList<HomeBottomBarInfo> getDefaultBottomTabs() {
        ArrayList<HomeBottomBarInfo> tabs = new ArrayList<>();
        tabs.add(new HomeBottomBarInfo("首页", 1));
        tabs.add(new HomeBottomBarInfo("游戏大厅", 2));
        tabs.add(new HomeBottomBarInfo("福利中心", 3));
        tabs.add(new HomeBottomBarInfo("我的", 4));
        return tabs;
    }
}
