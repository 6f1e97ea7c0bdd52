/*
 * Pairs one app with its list of vouchers, which Gson fills from the app and couponlist keys, and
 * carries both as a Parcelable.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：App 相关的代金券列表实体类
 */
public class AppCouponListInfo implements Parcelable {

    //App 信息
    @SerializedName("app")
    private AppInfo appInfo;

    //代金券列表
    @SerializedName("couponlist")
    private List<CouponInfo> couponList;

    public AppCouponListInfo() {

    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<CouponInfo> getCouponList() {
        return couponList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The app is written first, then the list, and the Parcel constructor reads them back the
        // same way. A null app and a null list both come back as null.
        dest.writeParcelable(this.appInfo, flags);
        dest.writeTypedList(this.couponList);
    }

    public AppCouponListInfo(Parcel in) {
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        // Each coupon is rebuilt through CouponInfo.CREATOR, which createTypedArrayList requires
        // of a Parcelable element type.
        this.couponList = in.createTypedArrayList(CouponInfo.CREATOR);
    }

    public static final Creator<AppCouponListInfo> CREATOR = new Creator<AppCouponListInfo>() {
        @Override
        public AppCouponListInfo createFromParcel(Parcel source) {
            return new AppCouponListInfo(source);
        }

        @Override
        public AppCouponListInfo[] newArray(int size) {
            return new AppCouponListInfo[size];
        }
    };
}
