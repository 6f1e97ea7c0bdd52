/*
 * Parcelable with no state: it reads and writes nothing, so it adds no bytes to a parcel and comes
 * back as a new empty object.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏标签（AppInfo 的 "tag" / "tags" 列表项）。现有代码只随 AppInfo 整体传递，不读取其字段。
 */
public class TagInfo implements Parcelable {

    public TagInfo() {
    }

    /**
     * Reads nothing, to match the empty writeToParcel, so the enclosing parcel stays aligned.
     */
    protected TagInfo(Parcel in) {
    }

    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel in) {
            return new TagInfo(in);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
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
