/*
 * Gson model of one lottery draw: the slot the wheel stops on, the points balance after the draw,
 * and the text shown for the prize.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * 一次抽奖的结果
 */
public class LotteryResult {

    // 抽中的奖品在转盘上的位置
    @SerializedName("prizetype")
    private int prizeType;

    // 抽奖后的积分余额
    @SerializedName("score")
    private int score;

    // 抽中提示
    @SerializedName("prizename")
    private String prizeName;

    public int getPrizeType() {
        return prizeType;
    }

    public int getScore() {
        return score;
    }

    public String getPrizeName() {
        return prizeName;
    }
}
