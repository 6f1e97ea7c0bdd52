/*
 * Read-only question from a game Q&A list, parsed by Gson. The question id comes from the JSON key
 * commentid, and the answer count is an int that reads 0 when absent. The asker is a nested
 * UserInfo object that stays null if the userinfo key is missing.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.user.UserInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：游戏问答（问题）实体
 */
public class QaInfo {

    //问题ID
    @SerializedName("commentid")
    private String qaId;

    //游戏ID
    @SerializedName("appid")
    private String appId;

    //问题内容
    @SerializedName("content")
    private String content;

    //回答数
    @SerializedName("answernum")
    private int answerCount;

    //提问用户
    @SerializedName("userinfo")
    private UserInfo userInfo;

    public String getQaId() {
        return qaId;
    }

    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
