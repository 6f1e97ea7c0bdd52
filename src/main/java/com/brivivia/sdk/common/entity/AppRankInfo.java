/*
 * Ranking entry with a class id and a name, filled by Gson through the serialized names and passed
 * between components as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * App 榜单信息
 */
public class AppRankInfo implements Parcelable {

    // 榜单分类 id
    @SerializedName("classid")
    private int classId;

    // 榜单名
    @SerializedName("name")
    private String name;

    /**
     * classId starts at 0 and name at null until Gson or a parcel sets them.
     */
    public AppRankInfo() {
    }

    protected AppRankInfo(Parcel in) {
        // Reads the int before the string, the same order writeToParcel writes them; reordering
        // either side breaks unparceling.
        classId = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(name);
    }

    public static final Creator<AppRankInfo> CREATOR = new Creator<AppRankInfo>() {
        @Override
        public AppRankInfo createFromParcel(Parcel source) {
            return new AppRankInfo(source);
        }

        @Override
        public AppRankInfo[] newArray(int size) {
            return new AppRankInfo[size];
        }
    };

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }
}
