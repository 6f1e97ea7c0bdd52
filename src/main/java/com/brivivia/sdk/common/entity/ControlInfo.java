/*
 * Control configuration that Gson fills from the JSON keys named in each @SerializedName and that
 * moves between components as a Parcelable. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, ints with readInt and strings with readString. Only getters are
 * exposed, so values stay as parsed or unparceled.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 控制配置
 */
public class ControlInfo implements Parcelable {

    @SerializedName("active")
    private int active;

    @SerializedName("alert")
    private String alert;

    @SerializedName("auth")
    private int auth;

    @SerializedName("flag")
    private int flag;

    @SerializedName("mode")
    private int mode;

    @SerializedName("retries")
    private int retries;

    @SerializedName("status")
    private int status;

    @SerializedName("url")
    private String url;

    @SerializedName("name")
    private String name;

    @SerializedName("text")
    private String text;

    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    // 一键登录开关，1 开启
    @SerializedName("quickloginswitch")
    private int quickLoginSwitch;

    public ControlInfo() {
    }

    /**
     * Reads thirteen values in the same order writeToParcel emits them. Adding, removing or moving
     * a field on only one side shifts every later value, for example reading a string where an int
     * was written.
     */
    protected ControlInfo(Parcel in) {
        active = in.readInt();
        alert = in.readString();
        auth = in.readInt();
        flag = in.readInt();
        mode = in.readInt();
        retries = in.readInt();
        status = in.readInt();
        url = in.readString();
        name = in.readString();
        text = in.readString();
        type = in.readInt();
        title = in.readString();
        quickLoginSwitch = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire layout that the protected constructor consumes. String fields may be
     * null, since writeString accepts null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(active);
        dest.writeString(alert);
        dest.writeInt(auth);
        dest.writeInt(flag);
        dest.writeInt(mode);
        dest.writeInt(retries);
        dest.writeInt(status);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(text);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeInt(quickLoginSwitch);
    }

    /**
     * Android finds the CREATOR field by name when unparceling. newArray supplies typed arrays of
     * the requested size.
     */
    public static final Creator<ControlInfo> CREATOR = new Creator<ControlInfo>() {
        @Override
        public ControlInfo createFromParcel(Parcel source) {
            return new ControlInfo(source);
        }

        @Override
        public ControlInfo[] newArray(int size) {
            return new ControlInfo[size];
        }
    };

    public int getActive() {
        return active;
    }

    public String getAlert() {
        return alert;
    }

    public int getAuth() {
        return auth;
    }

    public int getFlag() {
        return flag;
    }

    public int getMode() {
        return mode;
    }

    public int getRetries() {
        return retries;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns 0 when the JSON lacked the key, because Gson uses the no-arg constructor and leaves
     * unset int fields at their default.
     */
    public int getQuickLoginSwitch() {
        return quickLoginSwitch;
    }
}
