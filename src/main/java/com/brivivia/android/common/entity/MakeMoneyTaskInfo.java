/*
 * Describes one points-earning task as sent by the server: display texts, an id, numeric type and
 * state codes, and the JumpInfo behind its button. Gson fills every field and there are no
 * setters, so the object is read-only once parsed.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 赚积分任务：标题、说明、奖励、完成状态和点击后的跳转
 */
public class MakeMoneyTaskInfo {

    // 任务 id，领取奖励时上传
    @SerializedName("taskid")
    private String taskId;

    // 任务类型：1 限时活动 2 每日任务 3 新手任务 4 成就任务 5 回归任务
    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("icon")
    private String icon;

    // 奖励文案，如 +10积分
    @SerializedName("reward")
    private String reward;

    // 按钮文案
    @SerializedName("btntext")
    private String buttonText;

    // 0 未完成（点击去完成），1 已完成可领取，2 已领取
    @SerializedName("state")
    private int state;

    // 去完成的跳转，data 为 JSON 时可带上报参数 type/content/time
    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    /**
     * Returned as the exact string the server sent, with no numeric conversion.
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns 0 when the JSON has no type key, which is none of the documented codes 1 to 5.
     */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getReward() {
        return reward;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * A missing state key reads as 0, so such a task counts as not yet completed under the field's
     * rule.
     */
    public int getState() {
        return state;
    }

    /**
     * Null when the response has no jumpinfo key.
     */
    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
