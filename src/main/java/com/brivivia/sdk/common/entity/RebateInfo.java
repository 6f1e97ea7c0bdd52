/*
 * A rebate entry that Gson parses from the server's JSON keys and that is passed around as a
 * Parcelable. Its parcel layout is id, game name, nested role info, icon, money and time.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 可申请的返利
 */
public class RebateInfo implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("gamename")
    private String gameName;

    // 充值的游戏角色
    @SerializedName("roleinfo")
    private AccountRoleInfo roleInfo;

    // 游戏图标
    @SerializedName("icon")
    private String iconUrl;

    // 充值金额（元）
    @SerializedName("money")
    private String money;

    // 充值时间（秒）
    @SerializedName("time")
    private long time;

    public RebateInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping or adding a field
     * on only one side shifts every later read. The role info uses AccountRoleInfo's class loader
     * so the nested parcelable can be resolved.
     */
    protected RebateInfo(Parcel in) {
        id = in.readLong();
        gameName = in.readString();
        roleInfo = in.readParcelable(AccountRoleInfo.class.getClassLoader());
        iconUrl = in.readString();
        money = in.readString();
        time = in.readLong();
    }

    public static final Creator<RebateInfo> CREATOR = new Creator<RebateInfo>() {
        @Override
        public RebateInfo createFromParcel(Parcel in) {
            return new RebateInfo(in);
        }

        @Override
        public RebateInfo[] newArray(int size) {
            return new RebateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(gameName);
        // Passes flags through to the nested role info; a null roleInfo is written as null and
        // read back as null.
        dest.writeParcelable(roleInfo, flags);
        dest.writeString(iconUrl);
        dest.writeString(money);
        dest.writeLong(time);
    }

    public long getId() {
        return id;
    }

    public String getGameName() {
        return gameName;
    }

    public AccountRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMoney() {
        return money;
    }

    public long getTime() {
        return time;
    }
}
