/*
 * One trial-play task, used both for the open task list and for the user's own task records, and
 * parsed by Gson. Only the two countdown values have setters, so those seconds can be overwritten
 * after parsing while every other field stays as parsed.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 试玩任务，或我的试玩任务记录
 */
public class TrialTaskListInfo {

    // 试玩任务 id（按游戏 appid）
    @SerializedName("id")
    private int id;

    // 我的任务记录对应的试玩任务 id
    @SerializedName("taskid")
    private int taskId;

    @SerializedName("appname")
    private String appName;

    @SerializedName("icon")
    private String icon;

    @SerializedName("title")
    private String title;

    // 奖励文案
    @SerializedName("reward")
    private String reward;

    @SerializedName("desc")
    private String desc;

    // 任务开放剩余秒数
    @SerializedName("countdowntime")
    private long countDownTime;

    // 我的任务完成剩余秒数
    @SerializedName("remainingtime")
    private long remainingTime;

    // 0 进行中 1 已完成 2 已过期
    @SerializedName("status")
    private int status;

    @SerializedName("statustext")
    private String statusText;

    public int getId() {
        return id;
    }

    /**
     * Differs from getId: a record points back to its task through this value, while getId
     * identifies the task itself. Either reads 0 when its key is absent.
     */
    public int getTaskId() {
        return taskId;
    }

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getReward() {
        return reward;
    }

    public String getDesc() {
        return desc;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    /**
     * Replaces the parsed seconds with any long, including 0 or negatives; no check is made here.
     */
    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * Replaces the parsed remaining seconds with any long; like the other setter, it applies no
     * bounds.
     */
    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * A missing status key reads 0, which under the field's rule counts as in progress.
     */
    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }
}
