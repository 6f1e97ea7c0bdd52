/*
 * Danmaku settings made of an on/off switch and paging limits. Gson fills them, and they travel as
 * a Parcelable of three ints written and read in the same order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 弹幕配置
 */
public class DanmuConfig implements Parcelable {

    // 弹幕开关，1 开启
    @SerializedName("switchstate")
    private int switchState;

    // 拉取页数
    @SerializedName("pagecount")
    private int pageCount;

    // 每页数量
    @SerializedName("pagesize")
    private int pageSize;

    public DanmuConfig() {
    }

    /**
     * Reads switchState, pageCount and pageSize in the order writeToParcel writes them. All three
     * are ints, so swapping two on one side would silently exchange their values with no error.
     */
    protected DanmuConfig(Parcel in) {
        switchState = in.readInt();
        pageCount = in.readInt();
        pageSize = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(switchState);
        dest.writeInt(pageCount);
        dest.writeInt(pageSize);
    }

    public static final Creator<DanmuConfig> CREATOR = new Creator<DanmuConfig>() {
        @Override
        public DanmuConfig createFromParcel(Parcel source) {
            return new DanmuConfig(source);
        }

        @Override
        public DanmuConfig[] newArray(int size) {
            return new DanmuConfig[size];
        }
    };

    /**
     * Returns 0 when the key is missing, which by the field note is not the enabled value.
     */
    public int getSwitchState() {
        return switchState;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }
}
