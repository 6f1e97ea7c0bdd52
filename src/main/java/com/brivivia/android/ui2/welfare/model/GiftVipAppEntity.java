/*
 * Pairs one game with its gifts for the luxury gift list, parsed from the JSON keys app and gifts.
 * It is Parcelable, so it can travel in a Bundle or Intent. The parcel is written and read field
 * by field in the same order.
 */
package com.brivivia.android.ui2.welfare.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 豪华礼包里的一个游戏和它的礼包
 */
public class GiftVipAppEntity implements Parcelable {

    @SerializedName("app")
    private AppInfo appInfo;

    @SerializedName("gifts")
    private List<GiftInfo> gifts;

    public GiftVipAppEntity() {
    }

    /**
     * Must read in the order writeToParcel writes: the app first, then the gift list.
     */
    protected GiftVipAppEntity(Parcel in) {
        appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        // The list is created here before it is filled, so after unparcelling gifts is never null,
        // even if it was null when written.
        gifts = new ArrayList<>();
        in.readTypedList(gifts, GiftInfo.CREATOR);
    }

    public static final Creator<GiftVipAppEntity> CREATOR = new Creator<GiftVipAppEntity>() {
        @Override
        public GiftVipAppEntity createFromParcel(Parcel in) {
            return new GiftVipAppEntity(in);
        }

        @Override
        public GiftVipAppEntity[] newArray(int size) {
            return new GiftVipAppEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here fixes the read order in the Parcel constructor, so changing one means
        // changing the other.
        dest.writeParcelable(appInfo, flags);
        dest.writeTypedList(gifts);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Returns the stored list itself. It may be null on an object parsed from JSON without a gifts
     * key.
     */
    public List<GiftInfo> getGifts() {
        return gifts;
    }
}
