/*
 * A server-opening entry parsed by Gson and carried as a Parcelable. It keeps the opening time as
 * epoch seconds and formats it for display only when asked.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 开服信息
 */
public class ServerInfo implements Parcelable {

    @SerializedName("servername")
    private String serverName;

    // 开服时间，单位秒（同 AppInfo 的 opentime）
    @SerializedName("opentime")
    private long openTime;

    public ServerInfo() {
    }

    protected ServerInfo(Parcel in) {
        serverName = in.readString();
        openTime = in.readLong();
    }

    public static final Creator<ServerInfo> CREATOR = new Creator<ServerInfo>() {
        @Override
        public ServerInfo createFromParcel(Parcel in) {
            return new ServerInfo(in);
        }

        @Override
        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverName);
        dest.writeLong(openTime);
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * 开服时间文本，如 "05-01 10:00"。
     */
    public String getOpenTimeText() {
        // Builds a new formatter on each call because SimpleDateFormat is not thread-safe. It uses
        // the default locale and time zone, and the pattern leaves out the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // Multiplies by 1000 because Date expects milliseconds; for example 1000 seconds becomes
        // 1000000 ms. An openTime of zero formats the start of the epoch in the local time zone.
        return sdf.format(new Date(openTime * 1000));
    }
}
