/*
 * A transfer plan with an id, title and description, filled by Gson and sent between pages as a
 * Parcelable. The Parcel constructor reads planId, title and desc in the same order writeToParcel
 * writes them, and CREATOR exposes that constructor to Android.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 转游方案：方案 id、标题和说明。在页面之间以 Parcelable 传递
 */
public class TransferSchemeInfo implements Parcelable {

    @SerializedName("planid")
    private String planId;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    /**
     * Empty constructor for Gson; fields stay null until parsed.
     */
    public TransferSchemeInfo() {
    }

    /**
     * The order must mirror writeToParcel: planId, title, desc. Because all three are strings,
     * reordering either side swaps values without any error.
     */
    protected TransferSchemeInfo(Parcel in) {
        planId = in.readString();
        title = in.readString();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planId);
        dest.writeString(title);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static entry point Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TransferSchemeInfo> CREATOR = new Creator<TransferSchemeInfo>() {
        @Override
        public TransferSchemeInfo createFromParcel(Parcel in) {
            return new TransferSchemeInfo(in);
        }

        @Override
        public TransferSchemeInfo[] newArray(int size) {
            return new TransferSchemeInfo[size];
        }
    };

    public String getPlanId() {
        return planId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
