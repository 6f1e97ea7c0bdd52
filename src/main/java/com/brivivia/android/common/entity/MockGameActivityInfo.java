/*
 * Read-only activity card used in review mode and parsed by Gson. The JSON key imgurl maps to
 * imageUrl, the time is kept as an unparsed display string, and the JumpInfo gives the tap target.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.JumpInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：审核模式下的游戏活动（列表数据类型 17104）
 */
public class MockGameActivityInfo {

    //活动标题
    @SerializedName("title")
    private String title;

    //活动图片
    @SerializedName("imgurl")
    private String imageUrl;

    //活动时间
    @SerializedName("time")
    private String time;

    //跳转信息
    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTime() {
        return time;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
