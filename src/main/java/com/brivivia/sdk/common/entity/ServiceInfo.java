/*
 * Customer-service contact settings from the server, parsed by Gson into one flat object and
 * passed as a Parcelable. It holds WeChat, rebate QQ, game QQ, phone and player QQ group entries,
 * each with its own tip text. It also holds online-hours text, banner text, and a human-service
 * switch with its URL. Once parsed or unparcelled, the values can only be read through getters.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 客服信息
 */
public class ServiceInfo implements Parcelable {

    // 客服名称
    @SerializedName("name")
    private String name;

    // 客服联系方式
    @SerializedName("contact")
    private String contact;

    // SDK 渠道客服唤起用的 app key
    @SerializedName("appkey")
    private String appKey;

    // 七鱼客服分组
    @SerializedName("groupid")
    private long groupId;

    // 微信号
    @SerializedName("wechat")
    private String wechat;

    @SerializedName("wechattitle")
    private String wechatTitle;

    @SerializedName("wechaturl")
    private String wechatUrl;

    // 返利 QQ
    @SerializedName("rebateqq")
    private String rebateQq;

    /**
     * Tip text for the rebate QQ entry; each contact channel keeps its tips string separate from
     * the value itself.
     */
    @SerializedName("rebateqqtips")
    private String rebateQqTips;

    // 游戏 QQ
    @SerializedName("gameqq")
    private String gameQq;

    @SerializedName("gameqqtips")
    private String gameQqTips;

    // 打开 QQ 会话用的 key
    @SerializedName("qqkey")
    private String qqKey;

    // 客服电话
    @SerializedName("servicephone")
    private String servicePhone;

    @SerializedName("servicephonetips")
    private String servicePhoneTips;

    // 玩家 QQ 群
    @SerializedName("playerqqgroup")
    private String playerQqGroup;

    @SerializedName("playerqqgrouptips")
    private String playerQqGroupTips;

    // 加群用的 key
    @SerializedName("qqgroupkey")
    private String qqGroupKey;

    // 在线时间
    @SerializedName("onlinetime")
    private String onlineTime;

    // 广告位时间文本，全角逗号处换行
    @SerializedName("bannertime")
    private String bannerTimeText;

    // 1：开启在线人工客服
    @SerializedName("humanservice")
    private int humanServiceSwitch;

    /**
     * The address paired with humanServiceSwitch; the object keeps both whatever the switch value
     * is.
     */
    @SerializedName("humanserviceurl")
    private String humanServiceUrl;

    public ServiceInfo() {
    }

    /**
     * Reads 21 values in declaration order. This order and the one in writeToParcel must stay
     * identical, because a Parcel has no field names and one misplaced read shifts every later
     * value.
     */
    protected ServiceInfo(Parcel in) {
        name = in.readString();
        contact = in.readString();
        appKey = in.readString();
        // groupId is the only long, so it is read with readLong; reading it with a different width
        // would misalign every field after it.
        groupId = in.readLong();
        wechat = in.readString();
        wechatTitle = in.readString();
        wechatUrl = in.readString();
        rebateQq = in.readString();
        rebateQqTips = in.readString();
        gameQq = in.readString();
        gameQqTips = in.readString();
        qqKey = in.readString();
        servicePhone = in.readString();
        servicePhoneTips = in.readString();
        playerQqGroup = in.readString();
        playerQqGroupTips = in.readString();
        qqGroupKey = in.readString();
        onlineTime = in.readString();
        bannerTimeText = in.readString();
        // The switch is the only int; reading it at the matching position keeps the final string,
        // humanServiceUrl, correct.
        humanServiceSwitch = in.readInt();
        humanServiceUrl = in.readString();
    }

    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the parcel constructor; a new field must be added at the same position in both
        // methods.
        dest.writeString(name);
        dest.writeString(contact);
        dest.writeString(appKey);
        dest.writeLong(groupId);
        dest.writeString(wechat);
        dest.writeString(wechatTitle);
        dest.writeString(wechatUrl);
        dest.writeString(rebateQq);
        dest.writeString(rebateQqTips);
        dest.writeString(gameQq);
        dest.writeString(gameQqTips);
        dest.writeString(qqKey);
        dest.writeString(servicePhone);
        dest.writeString(servicePhoneTips);
        dest.writeString(playerQqGroup);
        dest.writeString(playerQqGroupTips);
        dest.writeString(qqGroupKey);
        dest.writeString(onlineTime);
        dest.writeString(bannerTimeText);
        dest.writeInt(humanServiceSwitch);
        dest.writeString(humanServiceUrl);
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Zero when the key is missing from the JSON, because Gson leaves primitive fields at their
     * default.
     */
    public long getGroupId() {
        return groupId;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWechatTitle() {
        return wechatTitle;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public String getRebateQq() {
        return rebateQq;
    }

    public String getRebateQqTips() {
        return rebateQqTips;
    }

    public String getGameQq() {
        return gameQq;
    }

    public String getGameQqTips() {
        return gameQqTips;
    }

    public String getQqKey() {
        return qqKey;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getServicePhoneTips() {
        return servicePhoneTips;
    }

    public String getPlayerQqGroup() {
        return playerQqGroup;
    }

    public String getPlayerQqGroupTips() {
        return playerQqGroupTips;
    }

    public String getQqGroupKey() {
        return qqGroupKey;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    /**
     * Returned raw; the line breaks at full-width commas described on the field are left to the
     * caller.
     */
    public String getBannerTimeText() {
        return bannerTimeText;
    }

    /**
     * The raw int from the server; per the field comment, 1 turns on online human service.
     */
    public int getHumanServiceSwitch() {
        return humanServiceSwitch;
    }

    public String getHumanServiceUrl() {
        return humanServiceUrl;
    }
}
