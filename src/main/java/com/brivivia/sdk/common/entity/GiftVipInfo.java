/*
 * Entry data for the deluxe gift section: a title, a description and a status where 0 hides the
 * entry. Gson fills it, and it is parceled as string, string, int.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 豪华礼包入口信息
 */
public class GiftVipInfo implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    // 0 不显示
    @SerializedName("status")
    private int status;

    public GiftVipInfo() {
    }

    /**
     * Reads in write order. status defaults to 0 when the JSON lacks the key, which by the field
     * note means the entry is hidden.
     */
    protected GiftVipInfo(Parcel in) {
        title = in.readString();
        desc = in.readString();
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(status);
    }

    public static final Creator<GiftVipInfo> CREATOR = new Creator<GiftVipInfo>() {
        @Override
        public GiftVipInfo createFromParcel(Parcel source) {
            return new GiftVipInfo(source);
        }

        @Override
        public GiftVipInfo[] newArray(int size) {
            return new GiftVipInfo[size];
        }
    };

    /**
     * Any nonzero value passes through unchanged; only 0 has a stated meaning.
     */
    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
