/*
 * Gson model of a game detail response. Each field maps to a lower-case key ("appinfo",
 * "shareinfo", "gift", "giftlist", "extragiftlist") and is null when that key is missing.
 */
package model;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.ShareInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏详情页的数据：游戏信息（含福利、活动、开服、评分），分享信息，
 * 648/预约礼包，以及礼包列表页的免费礼包和充值礼包
 */
public class GameData {

    @SerializedName("appinfo")
    private AppInfo appInfo;

    @SerializedName("shareinfo")
    private ShareInfo shareInfo;

    // 详情页福利区的 648 或预约礼包，没有时为空
    @SerializedName("gift")
    private GiftInfo giftInfo;

    /**
     * The two gift lists are read independently, so either can be null while the other is filled.
     */
    @SerializedName("giftlist")
    private List<GiftInfo> giftList;

    @SerializedName("extragiftlist")
    private List<GiftInfo> extraGiftList;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public List<GiftInfo> getGiftList() {
        return giftList;
    }

    public List<GiftInfo> getExtraGiftList() {
        return extraGiftList;
    }
}
