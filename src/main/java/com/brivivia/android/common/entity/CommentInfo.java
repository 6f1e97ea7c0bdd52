/*
 * Comment or reply entity that Gson fills from the server and that can be parcelled, including its
 * nested game, user and jump objects. Only the praise count and praise status can be changed after
 * parsing, so a like can show locally without a reload.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.user.UserInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：点评 / 回复实体
 */
public class CommentInfo implements Parcelable {

    public CommentInfo() {
    }

    //点评ID
    @SerializedName("commentid")
    private String id;

    //楼层
    @SerializedName("floornum")
    private int floorNum;

    //点赞数
    @SerializedName("praisenum")
    private int praiseNum;

    //是否已点赞，1：已点赞
    @SerializedName("ispraise")
    private int praiseStatus;

    //所属游戏
    @SerializedName("appinfo")
    private AppInfo appInfo;

    //用户信息
    @SerializedName("userinfo")
    private UserInfo userInfo;

    //跳转信息
    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    //点评 / 回复内容
    @SerializedName("content")
    private String content;

    public String getId() {
        return id;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * Changes only this local copy; nothing here sends the new count to the server.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    /**
     * 1 means liked; any other value is shown as not liked.
     */
    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: id, floorNum, praiseNum, praiseStatus, then the three nested parcelables, then
        // content. The Parcel constructor mirrors it exactly, so both must change together.
        dest.writeString(this.id);
        dest.writeInt(this.floorNum);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.praiseStatus);
        // writeParcelable records the object's class along with its data, and a null nested object
        // writes and reads back as null.
        dest.writeParcelable(this.appInfo, flags);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.jumpInfo, flags);
        dest.writeString(this.content);
    }

    protected CommentInfo(Parcel in) {
        this.id = in.readString();
        this.floorNum = in.readInt();
        this.praiseNum = in.readInt();
        this.praiseStatus = in.readInt();
        // Each nested object is read with its own class's loader so the matching creator can be
        // found.
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
        this.content = in.readString();
    }

    /**
     * Android uses this to rebuild CommentInfo from a parcel; newArray only allocates empty slots.
     */
    public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable.Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}
