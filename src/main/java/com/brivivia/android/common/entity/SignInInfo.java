/*
 * One day cell of the check-in strip, parsed by Gson. Any status other than 1, including 0 for a
 * missing key, means not signed in under the field's rule. day is an int, while title and reward
 * are ready-made texts.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 任务赚金页签到格子里的一天
 */
public class SignInInfo {

    @SerializedName("day")
    private int day;

    // 如 第1天
    @SerializedName("title")
    private String title;

    // 如 +5积分
    @SerializedName("reward")
    private String reward;

    // 1 已签到
    @SerializedName("status")
    private int status;

    public int getDay() {
        return day;
    }

    public String getTitle() {
        return title;
    }

    public String getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }
}
