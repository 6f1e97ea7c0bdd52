/*
 * A VIP customer-service configuration parsed by Gson and carried as a Parcelable: name, icon,
 * popup image URL and a status int, read and written in that order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * VIP 专属客服配置
 */
public class VipServiceConfigInfo implements Parcelable {

    @SerializedName("name")
    private String name;

    /**
     * Separate from imgUrl, which per its comment is the image for the contact popup.
     */
    @SerializedName("icon")
    private String icon;

    // 建联弹窗图片
    @SerializedName("imgurl")
    private String imgUrl;

    // 1：不弹建联弹窗
    @SerializedName("status")
    private int status;

    public VipServiceConfigInfo() {
    }

    /**
     * Reads three strings, then the int, matching writeToParcel; a mismatch would move values into
     * the wrong fields.
     */
    protected VipServiceConfigInfo(Parcel in) {
        name = in.readString();
        icon = in.readString();
        imgUrl = in.readString();
        status = in.readInt();
    }

    public static final Creator<VipServiceConfigInfo> CREATOR = new Creator<VipServiceConfigInfo>() {
        @Override
        public VipServiceConfigInfo createFromParcel(Parcel in) {
            return new VipServiceConfigInfo(in);
        }

        @Override
        public VipServiceConfigInfo[] newArray(int size) {
            return new VipServiceConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(imgUrl);
        dest.writeInt(status);
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The raw value; per the field comment, 1 turns off the contact popup, and the class leaves
     * its meaning to callers.
     */
    public int getStatus() {
        return status;
    }
}
