/*
 * Parcelable with no fields: nothing is read or written, so each trip through a parcel gives a new
 * empty instance and adds no bytes.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏 VIP 表简要信息（AppInfo 的 "viptableinfo" 列表项）。现有代码只随 AppInfo 整体传递，不读取其字段。
 */
public class SimpleVipInfo implements Parcelable {

    public SimpleVipInfo() {
    }

    /**
     * Reads nothing, to match the empty writeToParcel, so a list of these inside a parcel stays
     * aligned.
     */
    protected SimpleVipInfo(Parcel in) {
    }

    public static final Creator<SimpleVipInfo> CREATOR = new Creator<SimpleVipInfo>() {
        @Override
        public SimpleVipInfo createFromParcel(Parcel in) {
            return new SimpleVipInfo(in);
        }

        @Override
        public SimpleVipInfo[] newArray(int size) {
            return new SimpleVipInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
