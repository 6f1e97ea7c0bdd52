/*
 * One prize slot on the lottery wheel, parsed by Gson from the keys id, name and imageurl. The
 * JSON key imageurl maps to the field imageUrl, and there are no setters.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 抽奖转盘上的一个奖品
 */
public class LotteryItemInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("imageurl")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
