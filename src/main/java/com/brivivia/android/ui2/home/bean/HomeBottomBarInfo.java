/*
 * One bottom-bar tab, filled by Gson from the "name" and "type" keys, with a position set later by
 * the bottom bar. It is Parcelable. The Parcel constructor and writeToParcel handle name, type and
 * position in that order, so all three survive a round trip.
 */
package com.brivivia.android.ui2.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 首页底部 tab：名称、类型（1 首页，2 游戏大厅，3 福利中心，4 我的）和它在底部栏的位置
 */
public class HomeBottomBarInfo implements Parcelable {

    //tab 名称
    @SerializedName("name")
    private String name;

    //tab 类型
    @SerializedName("type")
    private int type;

    //在底部栏中的位置，由底部栏排列时写入
    private int position;

    public HomeBottomBarInfo() {
    }

    /**
     * Position stays 0 until setPosition is called.
     */
    public HomeBottomBarInfo(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: name, type, position.
     */
    protected HomeBottomBarInfo(Parcel in) {
        name = in.readString();
        type = in.readInt();
        position = in.readInt();
    }

    public static final Creator<HomeBottomBarInfo> CREATOR = new Creator<HomeBottomBarInfo>() {
        @Override
        public HomeBottomBarInfo createFromParcel(Parcel in) {
            return new HomeBottomBarInfo(in);
        }

        @Override
        public HomeBottomBarInfo[] newArray(int size) {
            return new HomeBottomBarInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(position);
    }
}
