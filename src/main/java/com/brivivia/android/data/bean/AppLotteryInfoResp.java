/*
 * Lottery page response as Gson reads it: a draw description with its per-draw cost, the user's
 * score, and the prize list. Each part is exposed through a getter and is null when its key is
 * absent.
 */
package com.brivivia.android.data.bean;

import com.brivivia.android.common.entity.LotteryItemInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.UserScoreResult;

/**
 * 抽奖页数据：抽奖说明与每次消耗、用户积分、转盘奖品
 */
public class AppLotteryInfoResp {

    @SerializedName("drawinfo")
    private DrawInfo drawInfo;

    @SerializedName("userscore")
    private UserScoreResult userScore;

    // 转盘奖品，按转盘位置排列
    @SerializedName("prizelist")
    private List<LotteryItemInfo> prizeList;

    public DrawInfo getDrawInfo() {
        return drawInfo;
    }

    public UserScoreResult getUserScore() {
        return userScore;
    }

    public List<LotteryItemInfo> getPrizeList() {
        return prizeList;
    }

    /**
     * 抽奖说明和每次消耗的积分
     */
    public static class DrawInfo {

        @SerializedName("text")
        private String text;

        @SerializedName("cost")
        private int cost;

        public String getText() {
            return text;
        }

        /**
         * A missing cost key reads as 0.
         */
        public int getCost() {
            return cost;
        }
    }
}
