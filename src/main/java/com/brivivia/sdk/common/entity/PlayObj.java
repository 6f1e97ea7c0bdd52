/*
 * Parcelable with no state: the parcel constructor reads nothing and writeToParcel writes nothing,
 * so an instance adds no bytes to a parcel and comes back as a new empty object.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏玩家信息（AppInfo 的 "playerobj"）。现有代码只随 AppInfo 整体传递，不读取其字段。
 */
public class PlayObj implements Parcelable {

    public PlayObj() {
    }

    /**
     * Reads nothing, to match the empty writeToParcel, so an enclosing parcel stays aligned.
     */
    protected PlayObj(Parcel in) {
    }

    public static final Creator<PlayObj> CREATOR = new Creator<PlayObj>() {
        @Override
        public PlayObj createFromParcel(Parcel in) {
            return new PlayObj(in);
        }

        @Override
        public PlayObj[] newArray(int size) {
            return new PlayObj[size];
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
