/*
 * Data for one scrolling message or small banner, filled by Gson from JSON and passable between
 * components as a Parcelable. writeToParcel and the protected Parcel constructor move four strings
 * and then the nested JumpInfo in one fixed order, and CREATOR exposes that constructor to
 * Android.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.JumpInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：滚动消息 / 小banner实体
 */
public class RollMsgInfo implements Parcelable {

    /**
     * Empty constructor for Gson; all fields stay null until parsing.
     */
    public RollMsgInfo() {
    }

    //banner ID
    @SerializedName("bannerid")
    private String bannerId;

    //标题
    @SerializedName("title")
    private String title;

    //消息文本（HTML）
    @SerializedName("text")
    private String text;

    //图片地址
    @SerializedName("imgurl")
    private String imageUrl;

    //跳转信息
    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    public String getBannerId() {
        return bannerId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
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
        dest.writeString(this.bannerId);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.imageUrl);
        // writeParcelable records the JumpInfo's class name before its contents. A null jumpInfo
        // is written as a null marker that reads back as null.
        dest.writeParcelable(this.jumpInfo, flags);
    }

    protected RollMsgInfo(Parcel in) {
        this.bannerId = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.imageUrl = in.readString();
        // The JumpInfo class loader lets Parcel find the class named in the data. This must be the
        // last read so it matches the write order.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    /**
     * Static entry point Android uses to rebuild RollMsgInfo objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<RollMsgInfo> CREATOR = new Parcelable.Creator<RollMsgInfo>() {
        @Override
        public RollMsgInfo createFromParcel(Parcel source) {
            return new RollMsgInfo(source);
        }

        @Override
        public RollMsgInfo[] newArray(int size) {
            return new RollMsgInfo[size];
        }
    };
}
