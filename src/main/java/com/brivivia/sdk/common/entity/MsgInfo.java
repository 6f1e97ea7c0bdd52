/*
 * System message entity that Gson fills from JSON, including a nested JumpInfo for the tap action.
 * It has only getters and is not parcelable.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 系统消息
 */
public class MsgInfo {

    // 消息ID
    @SerializedName("msgid")
    private String msgId;

    // 标题
    @SerializedName("title")
    private String title;

    // 内容
    @SerializedName("content")
    private String content;

    // 时间
    @SerializedName("time")
    private String time;

    // 点击跳转
    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    /**
     * Null when the message JSON has no "jumpinfo" key, so a tap handler must allow for it.
     */
    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
