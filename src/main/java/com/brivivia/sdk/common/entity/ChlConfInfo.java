/*
 * Channel configuration entity with no fields. A Parcel round trip writes nothing and produces a
 * new empty instance through CREATOR.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 渠道配置
 */
public class ChlConfInfo implements Parcelable {

    public ChlConfInfo() {
    }

    /**
     * Reads nothing, mirroring the empty writeToParcel. Both must change together.
     */
    protected ChlConfInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ChlConfInfo> CREATOR = new Creator<ChlConfInfo>() {
        @Override
        public ChlConfInfo createFromParcel(Parcel source) {
            return new ChlConfInfo(source);
        }

        @Override
        public ChlConfInfo[] newArray(int size) {
            return new ChlConfInfo[size];
        }
    };
}
