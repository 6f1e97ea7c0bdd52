/*
 * A Parcelable wrapper for a list of splash ads. The public constructor copies the list. The
 * Parcel constructor and writeToParcel read and write it as one typed list through
 * SplashInfo.CREATOR.
 */
package com.brivivia.android.ui2.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.android.common.entity.SplashInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏广告的本地缓存，以 Parcel 形式存盘，下次启动没有网络数据时使用
 */
public class HomeADSplashCache implements Parcelable {

    private ArrayList<SplashInfo> list;

    public HomeADSplashCache(List<SplashInfo> list) {
        // A null input becomes an empty list. Otherwise a new ArrayList holds the same items, so
        // later changes to the caller's list do not reach this cache.
        this.list = list == null ? new ArrayList<SplashInfo>() : new ArrayList<>(list);
    }

    protected HomeADSplashCache(Parcel in) {
        // Reads back the typed list that writeToParcel wrote, using SplashInfo.CREATOR for each
        // element.
        list = in.createTypedArrayList(SplashInfo.CREATOR);
    }

    public static final Creator<HomeADSplashCache> CREATOR = new Creator<HomeADSplashCache>() {
        @Override
        public HomeADSplashCache createFromParcel(Parcel in) {
            return new HomeADSplashCache(in);
        }

        @Override
        public HomeADSplashCache[] newArray(int size) {
            return new HomeADSplashCache[size];
        }
    };

    public ArrayList<SplashInfo> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written as one typed list, the form the Parcel constructor expects.
        dest.writeTypedList(list);
    }
}
