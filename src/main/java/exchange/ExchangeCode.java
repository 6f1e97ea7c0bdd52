/*
 * Gson model of one gift code from a redemption, with its display name and code string.
 */
package exchange;

import com.google.gson.annotations.SerializedName;

/**
 * 兑换得到的一个礼包码
 */
public class ExchangeCode {

    // 礼包名称
    @SerializedName("name")
    private String name;

    // 礼包码
    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
