/*
 * Holds the rebate explanation text from the server's "content" key and carries it as a Parcelable
 * with one string.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 返利说明
 */
public class RebateIntroInfo implements Parcelable {

    // 说明文案（HTML）
    @SerializedName("content")
    private String content;

    /**
     * Used by Gson and by callers that build an empty instance; content stays null until parsing
     * sets it.
     */
    public RebateIntroInfo() {
    }

    /**
     * Reads the only value in the parcel; a null content written by writeString comes back as
     * null.
     */
    protected RebateIntroInfo(Parcel in) {
        content = in.readString();
    }

    public static final Creator<RebateIntroInfo> CREATOR = new Creator<RebateIntroInfo>() {
        @Override
        public RebateIntroInfo createFromParcel(Parcel in) {
            return new RebateIntroInfo(in);
        }

        @Override
        public RebateIntroInfo[] newArray(int size) {
            return new RebateIntroInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    public String getContent() {
        return content;
    }
}
