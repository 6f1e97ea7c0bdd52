/*
 * Savings card page data as Gson reads it. Most fields are HTML or plain text for display, and two
 * int flags carry the purchase state.
 */
package com.brivivia.android.data.bean;

import com.brivivia.android.common.entity.SaveMoneyCardInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 省钱卡页数据：状态文案、券列表、购买类型和规则
 */
public class SaveMoneyCardPageResp {

    // HTML
    @SerializedName("statetips")
    private String stateTips;

    // HTML，剩余有效期
    @SerializedName("remaintime")
    private String remainTime;

    @SerializedName("tips")
    private String tips;

    @SerializedName("tipstag")
    private String tipsTag;

    @SerializedName("cardlist")
    private List<SaveMoneyCardInfo> cardList;

    // 1 续费
    @SerializedName("buytype")
    private int buyType;

    // HTML
    @SerializedName("rule")
    private String rule;

    // 1 已购买
    @SerializedName("bought")
    private int bought;

    public String getStateTips() {
        return stateTips;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getTips() {
        return tips;
    }

    public String getTipsTag() {
        return tipsTag;
    }

    public List<SaveMoneyCardInfo> getCardList() {
        return cardList;
    }

    /**
     * Any value other than 1, including a missing key, reads as not a renewal.
     */
    public int getBuyType() {
        return buyType;
    }

    public String getRule() {
        return rule;
    }

    public int getBought() {
        return bought;
    }

    /**
     * This is the only setter, so bought is the one field that can change after parsing, and the
     * page can update its purchase state in place.
     */
    public void setBought(int bought) {
        this.bought = bought;
    }
}
