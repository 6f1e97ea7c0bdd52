/*
 * One row of the invite leaderboard, parsed by Gson, with rank, nickname, avatar, earned coins and
 * invite count.
 */
package com.brivivia.android.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 邀请排行榜的一行
 */
public class InviteRankInfo {

    @SerializedName("rank")
    private int rank;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    // 获得的平台币
    @SerializedName("coin")
    private long coin;

    // 邀请人数
    @SerializedName("count")
    private int count;

    public int getRank() {
        return rank;
    }

    /**
     * The only field writable after parsing; nothing here checks that ranks stay unique or
     * ordered.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCoin() {
        return coin;
    }

    public int getCount() {
        return count;
    }
}
