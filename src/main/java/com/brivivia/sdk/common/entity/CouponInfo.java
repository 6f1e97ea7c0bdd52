/*
 * Coupon entity parsed from JSON with Gson, either singly or as a list through parseList, and
 * passed between components as a Parcelable that nests an AppInfo. Status, user coupon id and app
 * can be changed after parsing through setters, for example to mark a coupon claimed and record
 * the user coupon id. The Parcel constructor and writeToParcel must match field for field, with
 * the nested AppInfo last in both.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 代金券
 */
public class CouponInfo implements Parcelable {

    // 代金券 id
    @SerializedName("couponid")
    private int couponId;

    @SerializedName("coupontype")
    private int couponType;

    // 4 为代金券
    @SerializedName("type")
    private String type;

    @SerializedName("activityid")
    private String activityId;

    @SerializedName("appid")
    private String appId;

    @SerializedName("title")
    private String title;

    // 面额
    @SerializedName("value")
    private String value;

    // 满多少可用
    @SerializedName("limitamount")
    private String limitAmount;

    @SerializedName("quota")
    private String quota;

    @SerializedName("scope")
    private String scope;

    // 适用范围
    @SerializedName("range")
    private String range;

    // 总数
    @SerializedName("total")
    private int total;

    // 已领数量
    @SerializedName("received")
    private int received;

    // 可重复领取次数
    @SerializedName("repeatcount")
    private int repeatCount;

    // 0 未领取，1 已领取
    @SerializedName("status")
    private int status;

    @SerializedName("receivetime")
    private String receiveTime;

    @SerializedName("usetime")
    private String useTime;

    // 领取后的用户券 id
    @SerializedName("usercouponid")
    private String userCouponId;

    /**
     * May be null when the JSON has no "app" key. writeParcelable and readParcelable carry that
     * null through a Parcel unchanged.
     */
    @SerializedName("app")
    private AppInfo appInfo;

    public CouponInfo() {
    }

    /**
     * Reads nineteen values in write order. appInfo is read with AppInfo's class loader so its
     * CREATOR can be resolved; a written null comes back as null.
     */
    protected CouponInfo(Parcel in) {
        couponId = in.readInt();
        couponType = in.readInt();
        type = in.readString();
        activityId = in.readString();
        appId = in.readString();
        title = in.readString();
        value = in.readString();
        limitAmount = in.readString();
        quota = in.readString();
        scope = in.readString();
        range = in.readString();
        total = in.readInt();
        received = in.readInt();
        repeatCount = in.readInt();
        status = in.readInt();
        receiveTime = in.readString();
        useTime = in.readString();
        userCouponId = in.readString();
        appInfo = in.readParcelable(AppInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same nineteen values the constructor reads, and passes flags on to the nested
     * AppInfo so it is written under the same context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(couponId);
        dest.writeInt(couponType);
        dest.writeString(type);
        dest.writeString(activityId);
        dest.writeString(appId);
        dest.writeString(title);
        dest.writeString(value);
        dest.writeString(limitAmount);
        dest.writeString(quota);
        dest.writeString(scope);
        dest.writeString(range);
        dest.writeInt(total);
        dest.writeInt(received);
        dest.writeInt(repeatCount);
        dest.writeInt(status);
        dest.writeString(receiveTime);
        dest.writeString(useTime);
        dest.writeString(userCouponId);
        dest.writeParcelable(appInfo, flags);
    }

    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };

    /**
     * A TypeToken for List<CouponInfo> keeps the element type despite erasure; without it Gson
     * would return generic maps instead of CouponInfo objects. A null or empty string yields null.
     * Malformed JSON throws a Gson exception that is not caught here, unlike
     * GameActivityInfo.parse. A new Gson instance is created on every call.
     */
    public static List<CouponInfo> parseList(String json) {
        Type type = new TypeToken<List<CouponInfo>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public int getCouponId() {
        return couponId;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getType() {
        return type;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public String getQuota() {
        return quota;
    }

    public String getScope() {
        return scope;
    }

    public String getRange() {
        return range;
    }

    public int getTotal() {
        return total;
    }

    public int getReceived() {
        return received;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getStatus() {
        return status;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Changes only this instance; a copy already parceled or parsed elsewhere keeps its old
     * status.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The stored value is written by writeToParcel, so a copy parceled afterwards carries the user
     * coupon id.
     */
    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    /**
     * Replaces the nested app, which is written last by writeToParcel; a null is allowed and
     * survives parceling.
     */
    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
