/*
 * Gift pack entity parsed by Gson and parceled, with a nested AppInfo written last. Code, status,
 * welfare type and app can be changed through setters after parsing, for example storing the code
 * a claim returns and moving status from 1 to 2. The Parcel constructor reads the nine values in
 * exactly writeToParcel's order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包
 */
public class GiftInfo implements Parcelable {

    // 礼包 id
    @SerializedName("giftid")
    private String giftId;

    @SerializedName("appid")
    private String appId;

    @SerializedName("title")
    private String title;

    // 礼包码
    @SerializedName("code")
    private String code;

    // 使用说明
    @SerializedName("usedesc")
    private String useDesc;

    // 1 可领取，2 已领取，3 已领完
    @SerializedName("status")
    private int status;

    @SerializedName("type")
    private int type;

    // 9 预约礼包，10 648 礼包
    @SerializedName("welfaretype")
    private int welfareType;

    @SerializedName("app")
    private AppInfo appInfo;

    public GiftInfo() {
    }

    /**
     * Reads eight plain values, then the nested AppInfo with its own class loader; a written null
     * comes back as null.
     */
    protected GiftInfo(Parcel in) {
        giftId = in.readString();
        appId = in.readString();
        title = in.readString();
        code = in.readString();
        useDesc = in.readString();
        status = in.readInt();
        type = in.readInt();
        welfareType = in.readInt();
        appInfo = in.readParcelable(AppInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the constructor, or every later
     * value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(giftId);
        dest.writeString(appId);
        dest.writeString(title);
        dest.writeString(code);
        dest.writeString(useDesc);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeInt(welfareType);
        dest.writeParcelable(appInfo, flags);
    }

    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel source) {
            return new GiftInfo(source);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };

    public String getGiftId() {
        return giftId;
    }

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getWelfareType() {
        return welfareType;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Changes only this instance; copies already parceled keep the old code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The field note lists 1, 2 and 3, but no check is made here, so any int is stored as given.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * No range check is made; the value is stored and parceled as given.
     */
    public void setWelfareType(int welfareType) {
        this.welfareType = welfareType;
    }
}
