/*
 * Gson model of a redemption result, wrapping the list parsed from the codes field.
 */
package exchange;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 兑换码兑换结果
 */
public class ExchangeCodeResult {

    /**
     * 兑换得到的礼包码，兑换成功但没有码时为空
     */
    @SerializedName("codes")
    private List<ExchangeCode> codes;

    public List<ExchangeCode> getCodes() {
        return codes;
    }
}
