/*
 * One answer in a question's answer list, filled by Gson from the server keys and carried between
 * components as a Parcelable together with the answering user. Only the praise state and the
 * praise count have setters, so those two can change in place after construction. Every other
 * field stays as received.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.user.UserInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：回答列表项实体
 */
public class AnswerInfo implements Parcelable {

    //回答ID
    @SerializedName("commentid")
    private String answerId;

    //游戏ID
    @SerializedName("appid")
    private String appId;

    //回答内容
    @SerializedName("content")
    private String content;

    //等级名
    @SerializedName("level")
    private String level;

    //是否点赞
    @SerializedName("ispraise")
    private int isPraise;

    //点赞数
    @SerializedName("praisenum")
    private int praiseNum;

    //是否优质
    @SerializedName("isgreat")
    private int isGreat;

    //分数
    @SerializedName("score")
    private int score;

    //用户信息
    @SerializedName("userinfo")
    private UserInfo userInfo;

    public AnswerInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is this write order: four strings, four ints, then the user. The
        // Parcel constructor must read in exactly the same sequence.
        dest.writeString(this.answerId);
        dest.writeString(this.appId);
        dest.writeString(this.content);
        dest.writeString(this.level);
        dest.writeInt(this.isPraise);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.isGreat);
        dest.writeInt(this.score);
        // userInfo is written with its class name, so a null user is read back as null.
        dest.writeParcelable(this.userInfo, flags);
    }

    public AnswerInfo(Parcel in) {
        this.answerId = in.readString();
        this.appId = in.readString();
        this.content = in.readString();
        this.level = in.readString();
        this.isPraise = in.readInt();
        this.praiseNum = in.readInt();
        this.isGreat = in.readInt();
        this.score = in.readInt();
        // Read last because it was written last, using UserInfo's class loader to rebuild the
        // nested object.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerInfo> CREATOR = new Parcelable.Creator<AnswerInfo>() {
        @Override
        public AnswerInfo createFromParcel(Parcel source) {
            return new AnswerInfo(source);
        }

        @Override
        public AnswerInfo[] newArray(int size) {
            return new AnswerInfo[size];
        }
    };

    public String getAnswerId() {
        return answerId;
    }

    public String getContent() {
        return content;
    }

    public int getIsGreat() {
        return isGreat;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public String getLevel() {
        return level;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getScore() {
        return score;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Changes only this object; nothing here sends the new state anywhere.
     */
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * Kept apart from setIsPraise, so a caller that changes the praise state has to adjust the
     * count with a second call.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }
}
