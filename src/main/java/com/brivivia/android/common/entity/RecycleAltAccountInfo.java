/*
 * One game in the alt-account recycle or redeem list, parsed by Gson as an AppInfo plus a list of
 * AltAccountInfo. The list getter returns null, not an empty list, when altlist is absent.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 小号回收/赎回列表的一项：一个游戏和它下面可回收或可赎回的小号
 */
public class RecycleAltAccountInfo {

    @SerializedName("appinfo")
    private AppInfo appInfo;

    @SerializedName("altlist")
    private List<AltAccountInfo> altList;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<AltAccountInfo> getAltList() {
        return altList;
    }
}
