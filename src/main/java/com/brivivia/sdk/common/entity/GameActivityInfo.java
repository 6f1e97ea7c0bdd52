/*
 * Game activity entity that is built from JSON by parse and turned back into JSON by toJson so it
 * can travel as text; it is also a Parcelable. It nests three Parcelables, a JumpInfo, a BaseInfo
 * holding the activity id, and an AppInfo, each written and read at the same position. parse
 * swallows any Gson exception and returns null, so callers must check the result for null.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 游戏活动
 */
public class GameActivityInfo implements Parcelable {

    @SerializedName("title")
    private String title;

    // 1 按钮不可点，2 按钮可点
    @SerializedName("actiontype")
    private int actionType;

    @SerializedName("buttontext")
    private String buttonText;

    @SerializedName("linkurl")
    private String linkUrl;

    @SerializedName("jump")
    private JumpInfo jumpInfo;

    @SerializedName("baseinfo")
    private BaseInfo baseInfo;

    @SerializedName("app")
    private AppInfo appInfo;

    public GameActivityInfo() {
    }

    /**
     * Reads seven values in write order. Each nested object is read with its own class loader and
     * comes back null when null was written.
     */
    protected GameActivityInfo(Parcel in) {
        title = in.readString();
        actionType = in.readInt();
        buttonText = in.readString();
        linkUrl = in.readString();
        jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
        baseInfo = in.readParcelable(BaseInfo.class.getClassLoader());
        appInfo = in.readParcelable(AppInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order title, actionType, buttonText, linkUrl, jump, base info, app must match the
     * constructor. flags are passed through to each nested object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(actionType);
        dest.writeString(buttonText);
        dest.writeString(linkUrl);
        dest.writeParcelable(jumpInfo, flags);
        dest.writeParcelable(baseInfo, flags);
        dest.writeParcelable(appInfo, flags);
    }

    public static final Creator<GameActivityInfo> CREATOR = new Creator<GameActivityInfo>() {
        @Override
        public GameActivityInfo createFromParcel(Parcel source) {
            return new GameActivityInfo(source);
        }

        @Override
        public GameActivityInfo[] newArray(int size) {
            return new GameActivityInfo[size];
        }
    };

    /**
     * 解析失败时返回 null
     */
    public static GameActivityInfo parse(String json) {
        // Any exception from Gson, such as malformed JSON, is printed and becomes a null return. A
        // null or empty string also yields null, returned by Gson itself without an exception.
        try {
            return new Gson().fromJson(json, GameActivityInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转为 JSON，作为跳转的 extra 交给活动页（与 parse 相对）
     */
    public String toJson() {
        // Uses the same @SerializedName keys that parse reads, so parse(toJson()) restores the
        // same values. Null fields are left out under Gson's default settings.
        return new Gson().toJson(this);
    }

    public String getTitle() {
        return title;
    }

    public int getActionType() {
        return actionType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Nested holder for the activity id, filled by Gson from "baseinfo" and parceled as a single
     * string.
     */
    public static class BaseInfo implements Parcelable {

        // 活动 id
        @SerializedName("id")
        private String id;

        public BaseInfo() {
        }

        /**
         * Reads the one string that writeToParcel writes.
         */
        protected BaseInfo(Parcel in) {
            id = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
        }

        public static final Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {
            @Override
            public BaseInfo createFromParcel(Parcel source) {
                return new BaseInfo(source);
            }

            @Override
            public BaseInfo[] newArray(int size) {
                return new BaseInfo[size];
            }
        };

        public String getId() {
            return id;
        }
    }
}
