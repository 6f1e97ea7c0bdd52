/*
 * Category entity filled by Gson and movable through a Parcel. Id and name can also be set
 * directly, while sex is read-only after parsing.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：分类实体
 */
public class ClassInfo implements Parcelable {

    public ClassInfo() {
    }

    //分类ID
    @SerializedName("classid")
    private String id;

    //分类名称
    @SerializedName("classname")
    private String name;

    //分类面向的玩家性别：0 不限，1 男生，2 女生
    @SerializedName("sex")
    private int sex;

    /**
     * The id is a string here, even though other entities use numeric ids.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, name, then sex as its int code. The Parcel constructor must read in
        // exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.sex);
    }

    /**
     * Reads in write order; a mismatch would shift values, for example putting the name into id.
     */
    protected ClassInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sex = in.readInt();
    }

    /**
     * Android calls this to rebuild a ClassInfo from a parcel; newArray leaves null slots.
     */
    public static final Parcelable.Creator<ClassInfo> CREATOR = new Parcelable.Creator<ClassInfo>() {
        @Override
        public ClassInfo createFromParcel(Parcel source) {
            return new ClassInfo(source);
        }

        @Override
        public ClassInfo[] newArray(int size) {
            return new ClassInfo[size];
        }
    };
}
