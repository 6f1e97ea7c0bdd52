/*
 * Bundles an app, the posting user and the comment into one review entry, which Gson reads from
 * appinfo, userinfo and comment and which travels as a Parcelable. Each part is a nested
 * Parcelable, written and read in the order app, user, comment.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.user.UserInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 类的介绍：评论实体
 */
public class AmwayInfo implements Parcelable {

    public AmwayInfo() {

    }

    @SerializedName("appinfo")
    private AppInfo appInfo;

    @SerializedName("userinfo")
    private UserInfo userInfo;

    @SerializedName("comment")
    private CommentInfo commentInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each value with its class name, so a null part is read back as
        // null.
        dest.writeParcelable(this.appInfo, flags);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.commentInfo, flags);
    }

    /**
     * Must read the three parts in the same order that writeToParcel writes them.
     */
    public AmwayInfo(Parcel in) {
        this.appInfo = in.readParcelable(AmwayInfo.class.getClassLoader());
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.commentInfo = in.readParcelable(CommentInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<AmwayInfo> CREATOR = new Parcelable.Creator<AmwayInfo>() {
        @Override
        public AmwayInfo createFromParcel(Parcel source) {
            return new AmwayInfo(source);
        }

        @Override
        public AmwayInfo[] newArray(int size) {
            return new AmwayInfo[size];
        }
    };
}
