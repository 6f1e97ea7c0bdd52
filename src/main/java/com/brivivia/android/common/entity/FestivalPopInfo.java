/*
 * Holiday popup entity parsed by Gson: an id, a large image address and a jump target, all
 * read-only.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 节假日活动弹窗：大图及点击后的跳转
 */
public class FestivalPopInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("imgurl")
    private String imgUrl;

    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    /**
     * Only id and image address are shown; jumpInfo is left out.
     */
    @Override
    public String toString() {
        return "FestivalPopInfo{id=" + id + ", imgUrl=" + imgUrl + "}";
    }
}
