/*
 * Floating icon data made of an image URL and the JumpInfo to follow on tap. Gson fills it, and it
 * is not parcelable.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 首页/详情页悬浮图标
 */
public class HomeFloatInfo {

    @SerializedName("imgurl")
    private String imageUrl;

    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    public String getImageUrl() {
        return imageUrl;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
