/*
 * Box app configuration entity with no fields. Parceling it writes nothing, and createFromParcel
 * returns a new empty instance without reading anything.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 盒子 App 配置
 */
public class BtgoAppInfo implements Parcelable {

    public BtgoAppInfo() {
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing. The two must stay in step.
     */
    protected BtgoAppInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<BtgoAppInfo> CREATOR = new Creator<BtgoAppInfo>() {
        @Override
        public BtgoAppInfo createFromParcel(Parcel source) {
            return new BtgoAppInfo(source);
        }

        @Override
        public BtgoAppInfo[] newArray(int size) {
            return new BtgoAppInfo[size];
        }
    };
}
