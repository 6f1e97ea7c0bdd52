/*
 * Gift shown on a recommendation page, parsed by Gson, with read-only id, title, content and icon.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：推荐页上的礼包（名称、内容、图标）
 */
public class GameRecommendGiftInfo {

    //礼包ID
    @SerializedName("giftid")
    private String giftId;

    //礼包名称
    @SerializedName("title")
    private String title;

    //礼包内容
    @SerializedName("content")
    private String content;

    //礼包图标
    @SerializedName("icon")
    private String icon;

    /**
     * The gift id is kept as a string, as sent.
     */
    public String getGiftId() {
        return giftId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}
