/*
 * Gson-mapped data for a user's medal wall. Each field takes the JSON key named in its
 * SerializedName; a missing key leaves 0 or null, which the getter returns as is.
 */
package com.brivivia.android.ui2.medal.bean;

import com.brivivia.sdk.common.entity.ShareInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 某个用户的勋章墙：勋章数、排名、超过的用户百分比、用户资料（含佩戴的勋章）和分享内容
 */
public class UserMedalWallInfo {

    @SerializedName("medalcount")
    private int medalCount;

    // 排名文字，如“第12名”
    @SerializedName("rank")
    private String rank;

    // 超过的用户百分比
    @SerializedName("percent")
    private String percent;

    /**
     * Holds the avatar, frame, nickname and title image that the personal page reads.
     */
    @SerializedName("userinfo")
    private UserInfo userInfo;

    @SerializedName("shareinfo")
    private ShareInfo shareInfo;

    public int getMedalCount() {
        return medalCount;
    }

    public String getRank() {
        return rank;
    }

    public String getPercent() {
        return percent;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
