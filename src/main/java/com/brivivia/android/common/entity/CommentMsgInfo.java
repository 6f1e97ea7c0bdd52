/*
 * Read-only entity, parsed by Gson, for one reply or like message on the user's review: who acted,
 * what they wrote, the original text and where a tap leads.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.user.UserInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：评价互动消息实体（别人回复或点赞了我的评价）
 */
public class CommentMsgInfo {

    //消息ID
    @SerializedName("msgid")
    private String msgId;

    //发出消息的用户
    @SerializedName("userinfo")
    private UserInfo userInfo;

    //消息内容
    @SerializedName("content")
    private String content;

    //被回复的原内容
    @SerializedName("srccontent")
    private String srcContent;

    //时间
    @SerializedName("time")
    private String time;

    //点击跳转
    @SerializedName("linkinfo")
    private JumpInfo linkInfo;

    public String getMsgId() {
        return msgId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getContent() {
        return content;
    }

    public String getSrcContent() {
        return srcContent;
    }

    /**
     * The time is kept as the raw string from the response; nothing here parses or formats it.
     */
    public String getTime() {
        return time;
    }

    /**
     * Gson leaves this null when the response has no linkinfo, so check it before jumping.
     */
    public JumpInfo getLinkInfo() {
        return linkInfo;
    }
}
