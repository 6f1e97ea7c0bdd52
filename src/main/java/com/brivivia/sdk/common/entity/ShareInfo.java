/*
 * Share content (title, text, link). It can be built from a JSON string through fromJson, edited
 * through setters, and carried as a Parcelable in the order title, content, url.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 分享内容
 */
public class ShareInfo implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    // 分享链接
    @SerializedName("url")
    private String url;

    public ShareInfo() {
    }

    protected ShareInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    /**
     * Gson 解析失败时返回 null。
     */
    public static ShareInfo fromJson(String json) {
        // Starts as null, so any exception from Gson, such as malformed JSON, prints its stack
        // trace and the method returns null.
        ShareInfo obj = null;
        try {
            obj = new Gson().fromJson(json, ShareInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
    }

    /**
     * Only title and url have setters; content can come only from JSON or a parcel.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The getter and setShareUrl both act on the url field, which Gson fills from the JSON key
     * "url".
     */
    public String getShareUrl() {
        return url;
    }

    public void setShareUrl(String url) {
        this.url = url;
    }
}
