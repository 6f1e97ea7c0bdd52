/*
 * Splash advert data: an image address and a JumpInfo, parsed by Gson and made Parcelable so it
 * can be stored in a Parcel. The Parcel constructor reads the image address and then the JumpInfo,
 * the same order writeToParcel writes them, and CREATOR passes Parcels to that constructor.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 闪屏广告：图片地址，点击后的跳转
 */
public class SplashInfo implements Parcelable {

    @SerializedName("imgurl")
    private String imageUrl;

    @SerializedName("jumpinfo")
    private JumpInfo jumpInfo;

    /**
     * Empty constructor for Gson; both fields stay null until parsed.
     */
    public SplashInfo() {
    }

    protected SplashInfo(Parcel in) {
        imageUrl = in.readString();
        // JumpInfo's class loader lets Parcel find the class named in the data; a null written
        // value reads back as null.
        jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    /**
     * Static entry Android uses to rebuild SplashInfo objects and arrays from a Parcel.
     */
    public static final Creator<SplashInfo> CREATOR = new Creator<SplashInfo>() {
        @Override
        public SplashInfo createFromParcel(Parcel in) {
            return new SplashInfo(in);
        }

        @Override
        public SplashInfo[] newArray(int size) {
            return new SplashInfo[size];
        }
    };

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        // Written after imageUrl to match the reading order in the Parcel constructor.
        dest.writeParcelable(jumpInfo, flags);
    }

    @Override
    public String toString() {
        // Shows only the image address; the JumpInfo is left out.
        return "SplashInfo{imageUrl=" + imageUrl + "}";
    }
}
