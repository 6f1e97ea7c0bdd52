/*
 * Miscellaneous configuration: blocking flags, a download block, pay discount and service tips,
 * and a nested VIP service config. Gson fills it. It is parceled as three ints, two strings and
 * the nested Parcelable, in that order in both directions.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 其他零散配置
 */
public class OtherConfigInfo implements Parcelable {

    // 屏蔽状态与类型，均为 0 时解除屏蔽
    @SerializedName("blockstate")
    private int blockState;

    @SerializedName("blocktype")
    private int blockType;

    // 1：屏蔽下载
    @SerializedName("downloadblocked")
    private int downloadBlocked;

    // 支付优惠提示
    @SerializedName("paydiscounttips")
    private String payDiscountTips;

    // 客服中心提示（HTML）
    @SerializedName("servicetip")
    private String serviceTip;

    // VIP 专属客服
    @SerializedName("vipservice")
    private VipServiceConfigInfo vipServiceConfigInfo;

    public OtherConfigInfo() {
    }

    /**
     * Reads values in write order. The nested VipServiceConfigInfo is read with its own class
     * loader and may be null.
     */
    protected OtherConfigInfo(Parcel in) {
        blockState = in.readInt();
        blockType = in.readInt();
        downloadBlocked = in.readInt();
        payDiscountTips = in.readString();
        serviceTip = in.readString();
        vipServiceConfigInfo = in.readParcelable(VipServiceConfigInfo.class.getClassLoader());
    }

    public static final Creator<OtherConfigInfo> CREATOR = new Creator<OtherConfigInfo>() {
        @Override
        public OtherConfigInfo createFromParcel(Parcel in) {
            return new OtherConfigInfo(in);
        }

        @Override
        public OtherConfigInfo[] newArray(int size) {
            return new OtherConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes flags on to the nested object. The order must match the constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(blockState);
        dest.writeInt(blockType);
        dest.writeInt(downloadBlocked);
        dest.writeString(payDiscountTips);
        dest.writeString(serviceTip);
        dest.writeParcelable(vipServiceConfigInfo, flags);
    }

    /**
     * Used with getBlockType; per the field note, both being 0 means unblocked. A state of 0 with
     * a nonzero type is not covered by that rule.
     */
    public int getBlockState() {
        return blockState;
    }

    public int getBlockType() {
        return blockType;
    }

    /**
     * Returns 1 when downloads are blocked. A missing key leaves the default 0.
     */
    public int getDownloadBlocked() {
        return downloadBlocked;
    }

    public String getPayDiscountTips() {
        return payDiscountTips;
    }

    /**
     * The tip is HTML text, so it needs an HTML-aware view to show as intended.
     */
    public String getServiceTip() {
        return serviceTip;
    }

    public VipServiceConfigInfo getVipServiceConfigInfo() {
        return vipServiceConfigInfo;
    }
}
