/*
 * Gson wrapper for the card-flip result; prizes is null when the key is missing.
 */
package model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 签到翻卡结果：三个奖品
 */
public class SignResult {

    @SerializedName("prizes")
    private List<SignPrize> prizes;

    public List<SignPrize> getPrizes() {
        return prizes;
    }
}
