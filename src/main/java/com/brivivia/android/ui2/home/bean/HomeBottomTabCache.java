/*
 * A Parcelable wrapper for the list of bottom-bar tabs. The public constructor copies the list.
 * Parceling writes and reads it as one typed list through HomeBottomBarInfo.CREATOR, and each
 * element carries its name, type and position.
 */
package com.brivivia.android.ui2.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部 tab 的本地缓存，以 Parcel 形式存盘，下次启动没有网络数据时使用
 */
public class HomeBottomTabCache implements Parcelable {

    private ArrayList<HomeBottomBarInfo> list;

    public HomeBottomTabCache(List<HomeBottomBarInfo> list) {
        // A null input becomes an empty list. Any other input is copied into a new ArrayList, so
        // this cache never shares the caller's list object.
        this.list = list == null ? new ArrayList<HomeBottomBarInfo>() : new ArrayList<>(list);
    }

    protected HomeBottomTabCache(Parcel in) {
        // Rebuilds each element through HomeBottomBarInfo.CREATOR, matching the typed list written
        // in writeToParcel.
        list = in.createTypedArrayList(HomeBottomBarInfo.CREATOR);
    }

    public static final Creator<HomeBottomTabCache> CREATOR = new Creator<HomeBottomTabCache>() {
        @Override
        public HomeBottomTabCache createFromParcel(Parcel in) {
            return new HomeBottomTabCache(in);
        }

        @Override
        public HomeBottomTabCache[] newArray(int size) {
            return new HomeBottomTabCache[size];
        }
    };

    public ArrayList<HomeBottomBarInfo> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
