/*
 * A welfare popup configuration parsed by Gson. It combines a title, a verification parameter and
 * a nested ShareInfo taken from the "sharedata" key, and is carried as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户福利配置（分享奖励 / 客服奖励弹窗）
 */
public class UserWelfareConfigInfo implements Parcelable {

    @SerializedName("title")
    private String title;

    // 分享后提交校验的参数
    @SerializedName("verifyparam")
    private String verifyParam;

    @SerializedName("sharedata")
    private ShareInfo shareInfo;

    public UserWelfareConfigInfo() {
    }

    protected UserWelfareConfigInfo(Parcel in) {
        title = in.readString();
        verifyParam = in.readString();
        // Uses ShareInfo's class loader to rebuild the nested object written by writeParcelable; a
        // null shareInfo comes back as null, so getShareInfo can return null.
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    public static final Creator<UserWelfareConfigInfo> CREATOR = new Creator<UserWelfareConfigInfo>() {
        @Override
        public UserWelfareConfigInfo createFromParcel(Parcel in) {
            return new UserWelfareConfigInfo(in);
        }

        @Override
        public UserWelfareConfigInfo[] newArray(int size) {
            return new UserWelfareConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(verifyParam);
        // Written last because the constructor reads it after the two strings.
        dest.writeParcelable(shareInfo, flags);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returned as received; nothing here builds or checks it.
     */
    public String getVerifyParam() {
        return verifyParam;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
