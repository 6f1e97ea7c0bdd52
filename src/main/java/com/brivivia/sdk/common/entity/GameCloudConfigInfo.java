/*
 * Game cloud configuration entity with no fields. Parceling writes nothing, and CREATOR returns a
 * new empty instance.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏云配置
 */
public class GameCloudConfigInfo implements Parcelable {

    public GameCloudConfigInfo() {
    }

    /**
     * Reads nothing, matching the empty writeToParcel. The two sides must change together.
     */
    protected GameCloudConfigInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<GameCloudConfigInfo> CREATOR = new Creator<GameCloudConfigInfo>() {
        @Override
        public GameCloudConfigInfo createFromParcel(Parcel source) {
            return new GameCloudConfigInfo(source);
        }

        @Override
        public GameCloudConfigInfo[] newArray(int size) {
            return new GameCloudConfigInfo[size];
        }
    };
}
