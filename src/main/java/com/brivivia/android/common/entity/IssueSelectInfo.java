/*
 * Holds one selectable option of the feedback form as an id and a display name. Gson fills it from
 * JSON, and it implements Parcelable so a chosen option can be placed in an Intent or Bundle.
 * writeToParcel and the Parcel constructor move the same two strings in the same order, and
 * CREATOR ties them together for Android.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：问题反馈表单中可选的一项（如选择游戏）
 */
public class IssueSelectInfo implements Parcelable {

    //选项值
    @SerializedName("id")
    private String id;

    //显示名称
    @SerializedName("name")
    private String name;

    /**
     * Kept public and empty so Gson and plain callers can create an instance; both fields stay
     * null until parsing sets them.
     */
    public IssueSelectInfo() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected IssueSelectInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild objects and arrays from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<IssueSelectInfo> CREATOR = new Parcelable.Creator<IssueSelectInfo>() {
        @Override
        public IssueSelectInfo createFromParcel(Parcel source) {
            return new IssueSelectInfo(source);
        }

        @Override
        public IssueSelectInfo[] newArray(int size) {
            return new IssueSelectInfo[size];
        }
    };
}
