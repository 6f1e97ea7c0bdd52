/*
 * Channel gift popup config parsed by Gson: a status switch plus title and content.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 渠道礼包弹窗的配置（全局配置下发）：开关、标题和内容
 */
public class ChannelGiftConfig {

    @SerializedName("status")
    private int status;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    /**
     * Only status 1 enables the popup. A missing field, which stays 0, or any other value counts
     * as disabled.
     */
    public boolean isEnabled() {
        return status == 1;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Content is left out of this text.
        return "ChannelGiftConfig{status=" + status + ", title=" + title + "}";
    }
}
