/*
 * Medal entity holding only an icon address. Gson fills it, and it is parceled as a single string.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 勋章
 */
public class MedalInfo implements Parcelable {

    // 勋章图标
    @SerializedName("icon")
    private String icon;

    public MedalInfo() {
    }

    /**
     * Reads the one string writeToParcel writes; a null icon round-trips as null.
     */
    protected MedalInfo(Parcel in) {
        icon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
    }

    public static final Creator<MedalInfo> CREATOR = new Creator<MedalInfo>() {
        @Override
        public MedalInfo createFromParcel(Parcel source) {
            return new MedalInfo(source);
        }

        @Override
        public MedalInfo[] newArray(int size) {
            return new MedalInfo[size];
        }
    };

    /**
     * Null when the JSON has no "icon" key.
     */
    public String getIcon() {
        return icon;
    }
}
