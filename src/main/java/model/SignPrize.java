/*
 * Gson model of one card-flip prize: status 1 marks the prize that was won, and amount is kept as
 * text, not as a number.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * 签到翻卡的一个奖品
 */
public class SignPrize {

    // 1 为抽中的奖品
    @SerializedName("status")
    private int status;

    @SerializedName("amount")
    private String amount;

    @SerializedName("name")
    private String name;

    public int getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }
}
