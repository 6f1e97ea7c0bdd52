/*
 * Describes a purchasable alt account that Gson reads from the server keys in the annotations, and
 * passes it between components as a Parcelable. Amounts such as totalMoney and price stay as the
 * strings received, while coin is a float and overTime an int. Only getters are offered, so the
 * object is read-only once filled.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：小号账号购买信息
 */
public class AltAccountInfo implements Parcelable {

    @SerializedName("altid")
    private String altId;

    @SerializedName("altnickname")
    private String nickName;

    //拥有币
    @SerializedName("alttotalmoney")
    private String totalMoney;

    //有效时间
    @SerializedName("overtime")
    private int overTime;

    //赠送币
    @SerializedName("coin")
    private float coin;

    //价格
    @SerializedName("price")
    private String price;

    //小号帐户介绍
    @SerializedName("tip")
    private String tip;

    @SerializedName("notes")
    private String notes;


    public AltAccountInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout. The Parcel constructor reads the same eight
        // values in the same order, and a mismatch in either place would shift every later field.
        dest.writeString(this.altId);
        dest.writeString(this.nickName);
        dest.writeString(this.totalMoney);
        // overTime and coin are primitives, so a missing JSON key leaves them at 0 and 0.0f rather
        // than null.
        dest.writeInt(this.overTime);
        dest.writeFloat(this.coin);
        dest.writeString(this.price);
        dest.writeString(this.tip);
        dest.writeString(this.notes);
    }

    public AltAccountInfo(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote: three strings, an int, a float,
        // then three strings.
        this.altId = in.readString();
        this.nickName = in.readString();
        this.totalMoney = in.readString();
        this.overTime = in.readInt();
        this.coin = in.readFloat();
        this.price = in.readString();
        this.tip = in.readString();
        this.notes = in.readString();
    }

    public String getAltId() {
        return altId;
    }

    public float getCoin() {
        return coin;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOverTime() {
        return overTime;
    }

    public String getPrice() {
        return price;
    }

    public String getTip() {
        return tip;
    }

    public String getTotalMoney() {
        return totalMoney;
    }


    public static final Parcelable.Creator<AltAccountInfo> CREATOR = new Parcelable.Creator<AltAccountInfo>() {
        @Override
        public AltAccountInfo createFromParcel(Parcel source) {
            return new AltAccountInfo(source);
        }

        @Override
        public AltAccountInfo[] newArray(int size) {
            return new AltAccountInfo[size];
        }
    };
}
