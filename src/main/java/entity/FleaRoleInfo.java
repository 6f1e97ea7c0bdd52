/*
 * Gson model for the discounted role purchase page: the goods to buy, an HTML payment statement,
 * and a message for when no goods come back.
 */
package entity;

import com.brivivia.android.common.entity.GoodsInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 购买 1 折角色页的数据：要买的商品、支付说明，以及商品不可买时的提示
 */
public class FleaRoleInfo {

    @SerializedName("goodsinfo")
    private GoodsInfo goodsInfo;

    // 支付说明，HTML
    @SerializedName("statement")
    private String statement;

    // 商品为空时给用户的提示
    @SerializedName("msg")
    private String message;

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public String getStatement() {
        return statement;
    }

    public String getMessage() {
        return message;
    }
}
