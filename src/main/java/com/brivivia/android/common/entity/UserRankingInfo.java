/*
 * A read-only ranking record that Gson fills from JSON keys. It has no setters, so each value
 * comes from the parsed response.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 风云榜的一行，或随列表返回的本人排名
 */
public class UserRankingInfo {

    // 0 表示未上榜
    @SerializedName("rank")
    private int rank;

    @SerializedName("userid")
    private String userId;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    // 榜单数值文案，如 1200积分
    @SerializedName("value")
    private String value;

    /**
     * A missing rank key also reads as 0, which is the same value as not ranked.
     */
    public int getRank() {
        return rank;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getValue() {
        return value;
    }
}
