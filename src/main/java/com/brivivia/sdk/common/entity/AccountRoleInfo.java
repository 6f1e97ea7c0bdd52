/*
 * Role record filled by Gson from the serialized names on its fields and passed between components
 * as a Parcelable. The parcel constructor reads the five strings in the same order writeToParcel
 * writes them, so a new field must be added to both at the same position. With no setters, values
 * come only from Gson, a parcel or the constructors.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 账号角色（小号）
 */
public class AccountRoleInfo implements Parcelable {

    // 角色 id
    @SerializedName("id")
    private String id;

    // 角色名
    @SerializedName("name")
    private String name;

    // 小号 id
    @SerializedName("altid")
    private String altId;

    // 小号名
    @SerializedName("altname")
    private String altName;

    // 不可选时的提示语
    @SerializedName("tip")
    private String tip;

    /**
     * All fields start null.
     */
    public AccountRoleInfo() {
    }

    /**
     * Leaves altId, altName and tip null.
     */
    public AccountRoleInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    protected AccountRoleInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        altId = in.readString();
        altName = in.readString();
        tip = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(altId);
        dest.writeString(altName);
        dest.writeString(tip);
    }

    public static final Creator<AccountRoleInfo> CREATOR = new Creator<AccountRoleInfo>() {
        @Override
        public AccountRoleInfo createFromParcel(Parcel source) {
            return new AccountRoleInfo(source);
        }

        @Override
        public AccountRoleInfo[] newArray(int size) {
            return new AccountRoleInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAltId() {
        return altId;
    }

    public String getAltName() {
        return altName;
    }

    public String getTip() {
        return tip;
    }
}
