/*
 * Banner entity mapped from JSON by Gson and passable between components as a Parcelable. It has
 * getters only, so its values come either from JSON or from a parcel.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.JumpInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：Banner实体
 */
public class BannerInfo implements Parcelable {

    public BannerInfo() {
    }

    //名称
    @SerializedName("name")
    private String name;

    //跳转信息
    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    //图片地址
    @SerializedName("imgurl")
    private String imageUrl;

    public String getName() {
        return name;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public String getImageUrl() {
        return imageUrl;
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
        // Written as name, jumpInfo, imageUrl. The Parcel constructor reads the same three in the
        // same order, so a new field must be added to both at the same position.
        dest.writeString(this.name);
        dest.writeParcelable(this.jumpInfo, flags);
        dest.writeString(this.imageUrl);
    }

    protected BannerInfo(Parcel in) {
        this.name = in.readString();
        // JumpInfo's class loader is passed so the nested parcelable can be rebuilt, and a null
        // written by writeParcelable reads back as null.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
        this.imageUrl = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a parcel. newArray only allocates, leaving every
     * slot null.
     */
    public static final Parcelable.Creator<BannerInfo> CREATOR = new Parcelable.Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel source) {
            return new BannerInfo(source);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };
}
