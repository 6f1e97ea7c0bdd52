/*
 * Carries a points-treasure product and one of its rounds: product and round ids, display images,
 * code counts and cost, the current user's codes, a participant entry and the draw result. Gson
 * fills it from JSON, and keys absent from a response leave their fields null or 0. Parcelable
 * support lets it be put into an Intent or Bundle. writeToParcel and the Parcel constructor must
 * list the eighteen fields in the same order with matching types, and CREATOR hands the Parcel to
 * that constructor.
 */
package com.brivivia.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类的介绍：积分夺宝商品 / 期次实体
 */
public class SeizeTreasureBaseInfo implements Parcelable {

    /**
     * Empty constructor for Gson; ints stay 0 and objects stay null until parsed.
     */
    public SeizeTreasureBaseInfo() {
    }

    //商品ID
    @SerializedName("productid")
    private int productId;

    //期号
    @SerializedName("opennum")
    private int openNum;

    //标题
    @SerializedName("title")
    private String title;

    //商品图片
    @SerializedName("picurl")
    private String picUrl;

    //后缀标
    @SerializedName("suffixtag")
    private String suffixTag;

    //规则图片
    @SerializedName("ruleimage")
    private String ruleImage;

    //状态，1：进行中，2：已结束
    @SerializedName("status")
    private int status;

    //夺宝码总数
    @SerializedName("totalcount")
    private int totalCount;

    //已售出数
    @SerializedName("soldcount")
    private int soldCount;

    //我已购买的数量
    @SerializedName("boughtcount")
    private int boughtCount;

    //我的夺宝码
    @SerializedName("mycodes")
    private List<String> myCodes;

    //每个夺宝码消耗的积分
    @SerializedName("cost")
    private int cost;

    //参与记录：参与者昵称、头像、参与时间
    @SerializedName("nickname")
    private String nickname;

    /**
     * Participant's avatar address, from the same participation record as nickname.
     */
    @SerializedName("avatar")
    private String avatar;

    /**
     * Participation time, kept as an unparsed string.
     */
    @SerializedName("createtime")
    private String createTime;

    //开奖：中奖码、中奖者、开奖时间
    @SerializedName("luckycode")
    private String luckyCode;

    /**
     * Winner name and draw time are plain strings; no time parsing happens in this class.
     */
    @SerializedName("winnername")
    private String winnerName;

    @SerializedName("opentime")
    private String openTime;

    public int getProductId() {
        return productId;
    }

    public int getOpenNum() {
        return openNum;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSuffixTag() {
        return suffixTag;
    }

    public String getRuleImage() {
        return ruleImage;
    }

    /**
     * Returns 0 when the status key is absent, a value that matches neither 1 nor 2.
     */
    public int getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public int getBoughtCount() {
        return boughtCount;
    }

    /**
     * Returns the list object itself. It is null when mycodes is absent or when a null list was
     * parcelled.
     */
    public List<String> getMyCodes() {
        return myCodes;
    }

    public int getCost() {
        return cost;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLuckyCode() {
        return luckyCode;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public String getOpenTime() {
        return openTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings interleave, so each position must be read back with the matching
        // readInt or readString. Swapping or dropping one shifts every later field.
        dest.writeInt(this.productId);
        dest.writeInt(this.openNum);
        dest.writeString(this.title);
        dest.writeString(this.picUrl);
        dest.writeString(this.suffixTag);
        dest.writeString(this.ruleImage);
        dest.writeInt(this.status);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.soldCount);
        dest.writeInt(this.boughtCount);
        // writeStringList stores a length before the items and uses -1 for a null list, so null
        // and empty lists both survive the trip.
        dest.writeStringList(this.myCodes);
        // cost sits after the code list in both writer and reader; only its position links the
        // two.
        dest.writeInt(this.cost);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.createTime);
        dest.writeString(this.luckyCode);
        dest.writeString(this.winnerName);
        dest.writeString(this.openTime);
    }

    /**
     * Reads the eighteen fields in the same order writeToParcel wrote them.
     */
    protected SeizeTreasureBaseInfo(Parcel in) {
        this.productId = in.readInt();
        this.openNum = in.readInt();
        this.title = in.readString();
        this.picUrl = in.readString();
        this.suffixTag = in.readString();
        this.ruleImage = in.readString();
        this.status = in.readInt();
        this.totalCount = in.readInt();
        this.soldCount = in.readInt();
        this.boughtCount = in.readInt();
        // createStringArrayList returns null for the -1 length; otherwise it returns a new
        // ArrayList with the written strings.
        this.myCodes = in.createStringArrayList();
        this.cost = in.readInt();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.createTime = in.readString();
        this.luckyCode = in.readString();
        this.winnerName = in.readString();
        this.openTime = in.readString();
    }

    /**
     * Android reads this static field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SeizeTreasureBaseInfo> CREATOR = new Parcelable.Creator<SeizeTreasureBaseInfo>() {
        @Override
        public SeizeTreasureBaseInfo createFromParcel(Parcel source) {
            return new SeizeTreasureBaseInfo(source);
        }

        @Override
        public SeizeTreasureBaseInfo[] newArray(int size) {
            return new SeizeTreasureBaseInfo[size];
        }
    };
}
