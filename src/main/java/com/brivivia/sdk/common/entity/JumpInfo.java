/*
 * Jump descriptor, parsed by fromJson or filled by Gson as a nested field, and carried as a
 * Parcelable of one int and eight strings. fromJson turns any Gson failure into null. extra,
 * dataClass and source can be set after parsing, for example to attach a serialized activity
 * before handing the jump on.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 跳转信息：type 决定 AppNavigator.handleJump 打开哪个页面，其余字段是该页面的参数。
 */
public class JumpInfo implements Parcelable {

    @SerializedName("type")
    private int type;

    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    @SerializedName("title")
    private String title;

    // 附加数据，多为 JSON 文本（如 type 68 的 AppInfo、type 69 的 notlogin）
    @SerializedName("data")
    private String data;

    // type 2 且 dataClass 为 "GameActivityInfo" 时，作为活动信息传给活动页
    @SerializedName("extra")
    private String extra;

    @SerializedName("dataclass")
    private String dataClass;

    @SerializedName("tabconfig")
    private String tabConfig;

    // 来源，用于统计
    @SerializedName("source")
    private String source;

    public JumpInfo() {
    }

    /**
     * Reads nine values in write order. All except type are strings and may be null.
     */
    protected JumpInfo(Parcel in) {
        type = in.readInt();
        id = in.readString();
        url = in.readString();
        title = in.readString();
        data = in.readString();
        extra = in.readString();
        dataClass = in.readString();
        tabConfig = in.readString();
        source = in.readString();
    }

    public static final Creator<JumpInfo> CREATOR = new Creator<JumpInfo>() {
        @Override
        public JumpInfo createFromParcel(Parcel in) {
            return new JumpInfo(in);
        }

        @Override
        public JumpInfo[] newArray(int size) {
            return new JumpInfo[size];
        }
    };

    /**
     * Gson 解析失败时返回 null。
     */
    public static JumpInfo fromJson(String json) {
        // Stays null if Gson throws. It is also null for a null or empty json, which Gson returns
        // without throwing.
        JumpInfo obj = null;
        try {
            obj = new Gson().fromJson(json, JumpInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout is type, id, url, title, data, extra, dataClass, tabConfig, source. It must match the
     * constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(data);
        dest.writeString(extra);
        dest.writeString(dataClass);
        dest.writeString(tabConfig);
        dest.writeString(source);
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Following the field note, pair this with setDataClass("GameActivityInfo") and text from
     * GameActivityInfo.toJson so the activity page receives the activity.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDataClass() {
        return dataClass;
    }

    public void setDataClass(String dataClass) {
        this.dataClass = dataClass;
    }

    public String getTabConfig() {
        return tabConfig;
    }

    public String getSource() {
        return source;
    }

    /**
     * Overwrites the value on this instance only; a copy parceled earlier keeps the old source.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
