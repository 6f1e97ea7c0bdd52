/*
 * One welfare center entry, shared by several sections and parsed by Gson from its JSON keys.
 * Fields a section does not send, such as time outside the recent-servers list, stay null.
 */
package com.brivivia.android.ui2.welfare.model;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 福利中心的一项：图片、标题、说明和跳转
 */
public class WelfareCenterItem {

    /**
     * The entry's id as the server sends it, kept as a string.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("imageurl")
    private String imageUrl;

    // 开服时间，最近开服列表用
    @SerializedName("time")
    private String time;

    // 统计 id
    @SerializedName("statid")
    private String statId;

    /**
     * Where a tap on the entry leads, as sent by the server.
     */
    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTime() {
        return time;
    }

    public String getStatId() {
        return statId;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
