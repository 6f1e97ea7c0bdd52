/*
 * Carries one review-result message for a question or answer: its comment id, app id, content,
 * status and icon. Push payloads arrive as JSON arrays that fromJsonList turns into lists, and
 * single items move between components as Parcelables.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import com.google.gson.reflect.TypeToken;

/**
 * 类的介绍：游戏问答审互收到审核消息信息
 */
public class AskQuestionPushInfo implements Parcelable {

    //问题/回答ID
    @SerializedName("commentid")
    private String commentId;

    //游戏ID
    @SerializedName("appid")
    private String appId;

    //问题/回答内容
    @SerializedName("content")
    private String content;

    //审核状态
    @SerializedName("status")
    private String status;

    //图标
    @SerializedName("icon")
    private String icon;


    public AskQuestionPushInfo() {

    }

    /**
     * 将 Json 数据转化成推送信息列表
     */
    public static List<AskQuestionPushInfo> fromJsonList(String json) {
        // The anonymous TypeToken subclass keeps the ArrayList element type at runtime, so Gson
        // builds AskQuestionPushInfo objects instead of generic maps. A null or empty json string
        // gives null rather than an empty list, and malformed JSON throws JsonSyntaxException.
        Type type = new TypeToken<ArrayList<AskQuestionPushInfo>>() {
        }.getType();
        // A new Gson instance is built on every call.
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings are written in a fixed order, and the Parcel constructor reads them back in
        // the same order.
        dest.writeString(this.commentId);
        dest.writeString(this.appId);
        dest.writeString(this.content);
        // status stays the raw string from the server; nothing here interprets it.
        dest.writeString(this.status);
        dest.writeString(this.icon);
    }

    public AskQuestionPushInfo(Parcel in) {
        this.commentId = in.readString();
        this.appId = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<AskQuestionPushInfo> CREATOR = new Parcelable.Creator<AskQuestionPushInfo>() {
        @Override
        public AskQuestionPushInfo createFromParcel(Parcel source) {
            return new AskQuestionPushInfo(source);
        }

        @Override
        public AskQuestionPushInfo[] newArray(int size) {
            return new AskQuestionPushInfo[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}
