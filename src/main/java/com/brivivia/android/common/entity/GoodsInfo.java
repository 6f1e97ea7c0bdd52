/*
 * Gson entity for a role listed in the trade market. The numeric codes for type, status, buy
 * state, self state and transfer state are stored as received, and callers interpret them. Only
 * status has a setter. The type nests itself through relatedGoods.
 */
package com.brivivia.android.common.entity;

import com.brivivia.sdk.common.entity.AppInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 交易市场里出售的角色（小号）商品：所属游戏、角色与区服、价格、审核与交易状态、截图和相关交易
 */
public class GoodsInfo {

    // 商品 id
    @SerializedName("goodsid")
    private String goodsId;

    // 商品编号
    @SerializedName("goodssn")
    private String goodsSn;

    // 商品名称
    @SerializedName("goodsname")
    private String goodsName;

    /**
     * appId and appName are mapped separately from the nested appInfo, and nothing here keeps them
     * in step.
     */
    @SerializedName("appid")
    private String appId;

    @SerializedName("appname")
    private String appName;

    // 所属游戏
    @SerializedName("appinfo")
    private AppInfo appInfo;

    // 0 在售商品，1 自己出售的，2 自己购买的
    @SerializedName("type")
    private int type;

    // -2/4 已撤销，-1 审核不通过，0 审核中，1 出售中，2 交易中，3 已成交，5 已过期，6 已下架
    @SerializedName("status")
    private int status;

    // 购买状态：1 可支付，2 交易中，3 已售出，其他 已下架
    @SerializedName("buystate")
    private int buyState;

    // 2 表示当前用户就是交易中的买家（可继续支付）
    @SerializedName("selfstate")
    private int selfState;

    // 交易中的截止时间（秒），过后未付款则交易取消
    @SerializedName("tradeendtime")
    private long tradeEndTime;

    // 1 时提示角色需转移
    @SerializedName("transferstate")
    private int transferState;

    // 价格（元）
    @SerializedName("price")
    private double price;

    // 原价（元）
    @SerializedName("originalprice")
    private double originalPrice;

    @SerializedName("roleid")
    private String roleId;

    @SerializedName("rolename")
    private String roleName;

    @SerializedName("servername")
    private String serverName;

    // 服务端加密的二级密码
    @SerializedName("secondpwd")
    private String secondPwd;

    // 卖家填写的二级密码，只在卖家修改时返回
    @SerializedName("password")
    private String password;

    /**
     * The review description and the rejection reason are kept as the server's plain text.
     */
    @SerializedName("verifydesc")
    private String verifyDesc;

    @SerializedName("failreason")
    private String failReason;

    /**
     * Both title and goodsName are mapped; nothing in this class says which one is displayed.
     */
    @SerializedName("title")
    private String title;

    // 角色描述
    @SerializedName("content")
    private String content;

    // 标签（如“首发”）
    @SerializedName("tag")
    private String tag;

    // 申请、出售或成交时间（秒）
    @SerializedName("time")
    private long time;

    // 截图地址
    @SerializedName("images")
    private List<String> imageUrls;

    // 相关交易
    @SerializedName("relatedgoods")
    private List<GoodsInfo> relatedGoods;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only field that can change after parsing. Keep it within the codes listed on the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getBuyState() {
        return buyState;
    }

    public int getSelfState() {
        return selfState;
    }

    /**
     * Seconds, not milliseconds: multiply by 1000 before comparing with
     * System.currentTimeMillis().
     */
    public long getTradeEndTime() {
        return tradeEndTime;
    }

    public int getTransferState() {
        return transferState;
    }

    /**
     * A double in yuan, so sums of prices may need rounding before display.
     */
    public double getPrice() {
        return price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Returned exactly as received; this class never decrypts it.
     */
    public String getSecondPwd() {
        return secondPwd;
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyDesc() {
        return verifyDesc;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Seconds, like tradeEndTime.
     */
    public long getTime() {
        return time;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Listings of the same type, parsed recursively by Gson, and each may carry its own related
     * goods.
     */
    public List<GoodsInfo> getRelatedGoods() {
        return relatedGoods;
    }
}
