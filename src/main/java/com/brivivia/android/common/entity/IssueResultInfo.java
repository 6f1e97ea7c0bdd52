/*
 * Read-only view of one submitted feedback record, filled by Gson from the JSON keys named in the
 * annotations. Every field, including status and submit time, is kept as the raw string the server
 * sent, and this class neither parses nor formats any of them. A key missing from the response
 * leaves its getter returning null.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：我提交的问题反馈及其处理结果
 */
public class IssueResultInfo {

    //问题类型名
    @SerializedName("title")
    private String title;

    //反馈内容
    @SerializedName("content")
    private String content;

    //处理状态
    @SerializedName("status")
    private String status;

    //处理回复
    @SerializedName("reply")
    private String reply;

    //提交时间
    @SerializedName("time")
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getReply() {
        return reply;
    }

    public String getTime() {
        return time;
    }
}
