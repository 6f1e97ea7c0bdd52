/*
 * Rebate entry holding a title and a page URL, filled by Gson and parceled as two strings in a
 * fixed order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏返利信息
 */
public class GameRebateInfo implements Parcelable {

    @SerializedName("title")
    private String title;

    // 返利页地址
    @SerializedName("url")
    private String url;

    public GameRebateInfo() {
    }

    /**
     * Reads title then url, mirroring writeToParcel. Both are strings, so swapping the order on
     * one side would exchange them without any error.
     */
    protected GameRebateInfo(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    public static final Creator<GameRebateInfo> CREATOR = new Creator<GameRebateInfo>() {
        @Override
        public GameRebateInfo createFromParcel(Parcel source) {
            return new GameRebateInfo(source);
        }

        @Override
        public GameRebateInfo[] newArray(int size) {
            return new GameRebateInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    /**
     * Null when the JSON lacks "url", so a caller opening the page must handle null.
     */
    public String getUrl() {
        return url;
    }
}
