/*
 * A quick-entry icon for the top of the home page, holding a title, an icon address and a
 * JumpInfo. Gson fills it from JSON, and Parcelable support lets it be placed in a Parcel.
 * writeToParcel and the Parcel constructor handle the two strings and then the JumpInfo in the
 * same order.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.JumpInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：首页顶部快捷入口
 */
public class TopEntranceInfo implements Parcelable {

    /**
     * Empty constructor for Gson; fields stay null until parsed.
     */
    public TopEntranceInfo() {
    }

    //入口名称
    @SerializedName("title")
    private String title;

    //图标地址
    @SerializedName("icon")
    private String icon;

    //跳转信息
    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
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
        dest.writeString(this.title);
        dest.writeString(this.icon);
        // writeParcelable records JumpInfo's class name and contents, or a null marker when
        // jumpInfo is null.
        dest.writeParcelable(this.jumpInfo, flags);
    }

    protected TopEntranceInfo(Parcel in) {
        this.title = in.readString();
        this.icon = in.readString();
        // Uses JumpInfo's class loader so the class named in the data can be found; null comes
        // back as null.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    /**
     * Static entry Android uses to create instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TopEntranceInfo> CREATOR = new Parcelable.Creator<TopEntranceInfo>() {
        @Override
        public TopEntranceInfo createFromParcel(Parcel source) {
            return new TopEntranceInfo(source);
        }

        @Override
        public TopEntranceInfo[] newArray(int size) {
            return new TopEntranceInfo[size];
        }
    };
}
