/*
 * A plain holder for one ranking list: its name, its games and whether it is the selected list.
 */
package com.brivivia.android.ui2.home.bean;

import com.brivivia.sdk.common.entity.AppInfo;

import java.util.List;

/**
 * 排行卡片的一个榜单：榜单名、游戏列表和是否选中
 */
public class HomeGameRankBean {

    private String name;

    private List<AppInfo> appList;

    /**
     * Starts false. Only setSelected changes it.
     */
    private boolean selected;

    public HomeGameRankBean(String name, List<AppInfo> appList) {
        this.name = name;
        // The list is stored as given, not copied, so later changes to the caller's list show
        // through getAppList.
        this.appList = appList;
    }

    public String getName() {
        return name;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
