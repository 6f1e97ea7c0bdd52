/*
 * Read-only help-center entry built by Gson from the JSON keys title and jumpinfo: a title string
 * plus the JumpInfo that says where tapping it leads. There are no setters, so values come only
 * from parsing.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.JumpInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：客服中心某类问题下的条目实体
 */
public class IssueInfo {

    //问题标题
    @SerializedName("title")
    private String title;

    //点击跳转
    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    public String getTitle() {
        return title;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
