/*
 * Holds three ranked app lists that Gson fills from the payrank, downrank and newpayrank keys, and
 * moves them between components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same pay, down, new order, since the parcel carries no field names.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.AppInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：App 排行榜实体类
 */
public class AllRankAppInfo implements Parcelable {

    public AllRankAppInfo() {
    }

    /**
     * 付费排行
     */
    @SerializedName("payrank")
    private List<AppInfo> payAppList;

    @SerializedName("downrank")
    private List<AppInfo> downAppList;

    /**
     * 新游排行
     */
    @SerializedName("newpayrank")
    private List<AppInfo> newAppList;

    public List<AppInfo> getDownAppList() {
        return downAppList;
    }

    public List<AppInfo> getNewAppList() {
        return newAppList;
    }

    public List<AppInfo> getPayAppList() {
        return payAppList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1 and read back as null, so absent keys survive the
        // round trip as null rather than as empty lists.
        dest.writeTypedList(this.payAppList);
        dest.writeTypedList(this.downAppList);
        dest.writeTypedList(this.newAppList);
    }

    public AllRankAppInfo(Parcel in) {
        // Each element is rebuilt through AppInfo.CREATOR, in the order the lists were written.
        this.payAppList = in.createTypedArrayList(AppInfo.CREATOR);
        this.downAppList = in.createTypedArrayList(AppInfo.CREATOR);
        this.newAppList = in.createTypedArrayList(AppInfo.CREATOR);
    }

    public static final Parcelable.Creator<AllRankAppInfo> CREATOR = new Parcelable.Creator<AllRankAppInfo>() {
        @Override
        public AllRankAppInfo createFromParcel(Parcel source) {
            return new AllRankAppInfo(source);
        }

        @Override
        public AllRankAppInfo[] newArray(int size) {
            return new AllRankAppInfo[size];
        }
    };

}
