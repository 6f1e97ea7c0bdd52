/*
 * One voucher reward of the return task, read-only after Gson parsing. A missing status key reads
 * as 0, which under the field's rule means not yet reached. The face value stays a string exactly
 * as sent.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 回归任务的奖励项（代金券），达到条件后可领取
 */
public class RewardsTaskInfo {

    // 奖励类型，领取时上传
    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    // 面额
    @SerializedName("value")
    private String value;

    @SerializedName("desc")
    private String desc;

    // 0 未达成，1 可领取，2 已领取
    @SerializedName("status")
    private int status;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }
}
