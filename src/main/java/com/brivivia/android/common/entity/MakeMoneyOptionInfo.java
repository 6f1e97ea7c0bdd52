/*
 * Configuration for one entry tile on the earn-points page, parsed by Gson and read-only
 * afterwards: a type string, an image address, an end time and a JumpInfo for the tap target.
 * endTime is a long because millisecond timestamps exceed the int maximum of about 2.1 billion. It
 * reads 0 when the key is absent.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 任务赚金页的入口配置：邀请、回归、新人任务各一项
 */
public class MakeMoneyOptionInfo {

    // invite_task 邀请任务，goback_task 回归任务，newuser_task 新人任务
    @SerializedName("type")
    private String type;

    @SerializedName("imageurl")
    private String imageUrl;

    // 回归任务结束时间，毫秒时间戳
    @SerializedName("endtime")
    private long endTime;

    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
