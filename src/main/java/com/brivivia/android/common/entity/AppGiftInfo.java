/*
 * Holds the id, name and icon of one gift package in an app's gift list, filled by Gson from
 * giftid, name and icon and carried as a Parcelable.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：App 礼包列表子项实体
 */
public class AppGiftInfo implements Parcelable {

    //礼包ID
    @SerializedName("giftid")
    private String giftId;

    //礼包名
    @SerializedName("name")
    private String name;

    //礼包图标
    @SerializedName("icon")
    private String icon;

    public AppGiftInfo() {

    }

    public String getGiftId() {
        return giftId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings in id, name, icon order, which the Parcel constructor reads back in the
        // same order. Adding a field means changing both places together. Null strings are kept as
        // null.
        dest.writeString(this.giftId);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    public AppGiftInfo(Parcel in) {
        this.giftId = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<AppGiftInfo> CREATOR = new Parcelable.Creator<AppGiftInfo>() {
        @Override
        public AppGiftInfo createFromParcel(Parcel source) {
            return new AppGiftInfo(source);
        }

        @Override
        public AppGiftInfo[] newArray(int size) {
            return new AppGiftInfo[size];
        }
    };
}
