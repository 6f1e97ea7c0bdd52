/*
 * One entry on the personal page, parsed by Gson and read-only afterwards. Its style code picks
 * the layout. A missing style key reads as 0, which under the field's rule means the small-icon
 * layout that shows the title.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.google.gson.annotations.SerializedName;

/**
 * “我的”页的一个功能入口：图标、标题、说明和点击跳转
 */
public class PersonalMouleInfo {

    // 1 大图标样式（显示说明），其它为小图标样式（显示标题）
    @SerializedName("style")
    private int style;

    @SerializedName("icon")
    private String icon;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    public int getStyle() {
        return style;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
