/*
 * Holds the luxury gift section of the welfare center response: the games with their gifts, and
 * the latest gift id. Gson leaves either field null when its key is absent.
 */
package com.brivivia.android.ui2.welfare.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 福利中心的豪华礼包区：游戏列表和最新礼包 id
 */
public class GiftVipEntity {

    @SerializedName("vipapplist")
    private ArrayList<GiftVipAppEntity> vipAppList;

    @SerializedName("lastvipgiftid")
    private String lastVipGiftId;

    public ArrayList<GiftVipAppEntity> getVipAppList() {
        return vipAppList;
    }

    public String getLastVipGiftId() {
        return lastVipGiftId;
    }
}
