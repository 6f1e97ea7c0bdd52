/*
 * A sub-account id and name, parsed by Gson from "altid" and "altname" and carried as a Parcelable
 * with two strings.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 小号信息
 */
public class SubAccountInfo implements Parcelable {

    @SerializedName("altid")
    private String altId;

    @SerializedName("altname")
    private String altName;

    public SubAccountInfo() {
    }

    /**
     * Reads altId, then altName, the order writeToParcel writes them; either may be null.
     */
    protected SubAccountInfo(Parcel in) {
        altId = in.readString();
        altName = in.readString();
    }

    public String getAltId() {
        return altId;
    }

    public String getAltName() {
        return altName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(altId);
        dest.writeString(altName);
    }

    /**
     * Declared after the methods but still the static CREATOR field that Parcelable needs; its
     * position in the class has no effect.
     */
    public static final Creator<SubAccountInfo> CREATOR = new Creator<SubAccountInfo>() {
        @Override
        public SubAccountInfo createFromParcel(Parcel source) {
            return new SubAccountInfo(source);
        }

        @Override
        public SubAccountInfo[] newArray(int size) {
            return new SubAccountInfo[size];
        }
    };
}
