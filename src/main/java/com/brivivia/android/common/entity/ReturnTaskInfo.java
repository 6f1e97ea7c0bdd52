/*
 * Return-task popup settings from the global configuration, parsed by Gson and read-only. endTime
 * counts seconds, not a timestamp, and reads 0 when absent, which by the field's rule means no
 * popup.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 回归任务（全局配置下发）：活动剩余秒数，弹窗的图片与文字
 */
public class ReturnTaskInfo {

    // 活动剩余时间（秒），大于 0 才弹窗
    @SerializedName("endtime")
    private long endTime;

    @SerializedName("imgurl")
    private String imageUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    public long getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Includes only endTime and title; the image address and content are left out of the text.
        return "ReturnTaskInfo{endTime=" + endTime + ", title=" + title + "}";
    }
}
