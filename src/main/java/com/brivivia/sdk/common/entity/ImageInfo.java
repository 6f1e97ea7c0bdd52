/*
 * Image or video record, filled by Gson or built locally with setters and then parceled as five
 * strings. Width and height are kept as text as sent, so they must be parsed before use as
 * numbers.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 图片或视频信息（截图、视频、上传结果）
 */
public class ImageInfo implements Parcelable {

    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private String width;

    @SerializedName("height")
    private String height;

    // 视频封面图
    @SerializedName("thumb_h")
    private String thumbH;

    @SerializedName("thumb_l")
    private String thumbL;

    public ImageInfo() {
    }

    /**
     * Reads five strings in the order writeToParcel writes them. Reordering only one side would,
     * for example, put the height into width without any error.
     */
    protected ImageInfo(Parcel in) {
        url = in.readString();
        width = in.readString();
        height = in.readString();
        thumbH = in.readString();
        thumbL = in.readString();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wire layout is url, width, height, thumbH, thumbL. Null strings are allowed and round-trip
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(thumbH);
        dest.writeString(thumbL);
    }

    public String getUrl() {
        return url;
    }

    /**
     * The setters let an instance be built without JSON, for example from an upload result, before
     * it is parceled.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getThumbH() {
        return thumbH;
    }

    public void setThumbH(String thumbH) {
        this.thumbH = thumbH;
    }

    public void setThumbL(String thumbL) {
        this.thumbL = thumbL;
    }
}
