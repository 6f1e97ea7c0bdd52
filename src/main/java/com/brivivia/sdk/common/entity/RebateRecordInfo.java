/*
 * A submitted rebate application as returned by the server, parsed by Gson through the serialized
 * names and moved between screens as a Parcelable. Unlike RebateInfo, its parcel order puts the
 * icon before the role info. It also adds the processing status, the status text and the reply.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 一条返利申请记录：申请的游戏与角色、充值金额、申请时间和处理状态（返利申请详情页显示）
 */
public class RebateRecordInfo implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("gamename")
    private String gameName;

    @SerializedName("icon")
    private String iconUrl;

    // 申请返利的游戏角色
    @SerializedName("roleinfo")
    private AccountRoleInfo roleInfo;

    // 充值金额（元）
    @SerializedName("money")
    private String money;

    // 申请时间（秒）
    @SerializedName("time")
    private long time;

    // 处理状态及其说明、客服回复
    @SerializedName("status")
    private int status;

    /**
     * Status text as the server supplies it; nothing here derives it from status.
     */
    @SerializedName("statusdesc")
    private String statusDesc;

    @SerializedName("reply")
    private String reply;

    public RebateRecordInfo() {
    }

    /**
     * The read order must match writeToParcel field for field: id, name, icon, role, money, time,
     * status, status text, reply. That order does not follow the order in which the fields are
     * declared.
     */
    protected RebateRecordInfo(Parcel in) {
        id = in.readLong();
        gameName = in.readString();
        iconUrl = in.readString();
        // Uses AccountRoleInfo's class loader to rebuild the nested role; a null role written by
        // writeParcelable reads back as null.
        roleInfo = in.readParcelable(AccountRoleInfo.class.getClassLoader());
        money = in.readString();
        time = in.readLong();
        status = in.readInt();
        statusDesc = in.readString();
        reply = in.readString();
    }

    public static final Creator<RebateRecordInfo> CREATOR = new Creator<RebateRecordInfo>() {
        @Override
        public RebateRecordInfo createFromParcel(Parcel in) {
            return new RebateRecordInfo(in);
        }

        @Override
        public RebateRecordInfo[] newArray(int size) {
            return new RebateRecordInfo[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public AccountRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getMoney() {
        return money;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getReply() {
        return reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nine fields, including the reply, so a record passed between screens keeps every
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(gameName);
        dest.writeString(iconUrl);
        dest.writeParcelable(roleInfo, flags);
        dest.writeString(money);
        dest.writeLong(time);
        dest.writeInt(status);
        dest.writeString(statusDesc);
        dest.writeString(reply);
    }
}
