/*
 * Entity for the bonus-points notice with no fields. A Parcel round trip writes nothing and yields
 * a new empty instance.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赠送积分提示信息
 */
public class GivingScoreInfo implements Parcelable {

    public GivingScoreInfo() {
    }

    /**
     * Reads nothing, matching writeToParcel. Both sides must change together if fields appear.
     */
    protected GivingScoreInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<GivingScoreInfo> CREATOR = new Creator<GivingScoreInfo>() {
        @Override
        public GivingScoreInfo createFromParcel(Parcel source) {
            return new GivingScoreInfo(source);
        }

        @Override
        public GivingScoreInfo[] newArray(int size) {
            return new GivingScoreInfo[size];
        }
    };
}
