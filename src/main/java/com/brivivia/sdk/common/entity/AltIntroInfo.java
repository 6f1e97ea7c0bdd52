/*
 * Parcelable type with no fields of its own; writeToParcel writes nothing and the parcel
 * constructor reads nothing, so the two stay in step and every unparceled instance is empty.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小号介绍配置
 */
public class AltIntroInfo implements Parcelable {

    public AltIntroInfo() {
    }

    protected AltIntroInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AltIntroInfo> CREATOR = new Creator<AltIntroInfo>() {
        @Override
        public AltIntroInfo createFromParcel(Parcel source) {
            return new AltIntroInfo(source);
        }

        @Override
        public AltIntroInfo[] newArray(int size) {
            return new AltIntroInfo[size];
        }
    };
}
