package response;

import com.brivivia.android.common.entity.IntegralGoodsInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 积分兑换结果
 */
public class ExchangeResult {

    // 1 兑换成功
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    // 兑换后的积分
    @SerializedName("score")
    private long score;

    @SerializedName("goods")
    private IntegralGoodsInfo goods;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getScore() {
        return score;
    }

    public IntegralGoodsInfo getGoods() {
        return goods;
    }
}
