/*
 * Holds one user's account profile and moves it between three forms: Gson parsing of JSON keyed by
 * the @SerializedName names, a camelCase JSONObject string that toString writes and fromJson reads
 * back, and an Android Parcel. toString and fromJson share key names, so a string produced by
 * toString can be turned back into an object with fromJson, but only for the fields both of them
 * list. toChannelJson writes a smaller camelCase object and adds channel ids taken from
 * ChannelConfig. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and CREATOR sends Parcel reads through that constructor. The getters and setters shown
 * here only read or assign a field, with no checks.
 */
package com.brivivia.sdk.common.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.BankAccountInfo;
import com.brivivia.sdk.common.entity.MedalInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import channel.ChannelConfig;

import org.json.JSONObject;

/**
 * 用户信息
 *
 */
public class UserInfo implements Parcelable {

    /**
     * 登录方式：账号
     */
    public static final int LOGIN_TYPE_ACCOUNT = 0;
    /**
     * 登录方式：手机
     */
    public static final int LOGIN_TYPE_PHONE = 1;

    /**
     * 未开通
     */
    public static final int STATUS_UNOPEN = 1;
    /**
     * 有效期内
     */
    public static final int STATUS_VALID = 2;
    /**
     * 到期
     */
    public static final int STATUS_EXPIRE = 3;

    /**
     * 用户ID
     */
    @SerializedName("userid")
    private String userId = "0";
    /**
     * 用户名
     */
    @SerializedName(value = "username", alternate = "showname")
    private String userName = "";
    /**
     * 昵称
     */
    @SerializedName("nickname")
    private String nickName = "";
    /**
     * 用户token
     */
    @SerializedName("token")
    private String token = "";

    /**
     * 性别
     */
    public static final int SEX_WOMEN = 1;
    /**
     * Only the values 1 and 2 are named; setSex and every parser store whatever int they receive
     * without checking it against these constants.
     */
    public static final int SEX_MEN = 2;

    /**
     * A new instance, and Gson input without a "sex" key, start at SEX_MEN (2). fromJson instead
     * sets 0 when its "sex" key is absent, because optInt falls back to 0 there.
     */
    @SerializedName("sex")
    private int sex = SEX_MEN;
    /**
     * 绑定的手机号
     */
    @SerializedName("phone")
    private String bindPhoneNum = "";
    /**
     * 头像地址
     */
    @SerializedName("headurl")
    private String userHeadUrl = "";
    /**
     * 元宝
     */
    @SerializedName("coin")
    private float coin;
    /**
     * 黑汐元宝
     */
    @SerializedName("blackcoin")
    private float blackCoin;
    /**
     * 是否是VIP
     */
    @SerializedName("vip")
    private int isVip;
    /**
     * VIP等级名称
     */
    @SerializedName("vipname")
    private String vipName;
    /**
     * 是否是已认证用户：0 未认证 1 已认证
     */
    @SerializedName("isreg")
    private int isIdentityReg;
    /**
     * 认证姓名
     */
    @SerializedName("name")
    private String cardName;
    /**
     * 认证身份证号
     */
    @SerializedName("idcard")
    private String cardNumber;
    /**
     * 认证出生年月
     */
    @SerializedName("birth")
    private String birthdate;
    /**
     * apptoken
     */
    @SerializedName("apptoken")
    private String appToken;
    /**
     * 登录方式
     */
    @SerializedName("type")
    private int loginType;
    /**
     * 省份
     */
    @SerializedName("province")
    private String province;
    /**
     * 城市
     */
    @SerializedName("city")
    private String city;
    /**
     * 余额
     */
    @SerializedName("money")
    private String money;
    /**
     * 游币
     */
    @SerializedName("coinshare")
    private float coinShare;
    /**
     * Gson reads this from "official", and fromJson and toString use the same key name. It is a
     * different field from isOfficialCertification, which Gson reads from "is_official_user".
     */
    @SerializedName("official")
    private int official;
    /**
     * 达人等级, 0 = not an expert
     */
    @SerializedName("expertLevel")
    private int expertLevel;
    /**
     * 是否为代理
     */
    @SerializedName("agents")
    private int isAgents;
    /**
     * 用户的渠道ID
     */
    @SerializedName("userchannelid")
    private String userChannelId;
    /**
     * 是否显示福利页提示	1 是  0 否
     */
    @SerializedName("isgivingcoupon")
    private int isShowWelfareTips;
    /**
     * 是否显示积分商城提示 1 是  0 否
     */
    @SerializedName("isgivingscore")
    private int isGivingScore;
    /**
     * 积分
     */
    @SerializedName("score")
    private int score;
    /**
     * 小号列表
     */
    @SerializedName("altlist")
    private List<SubAccountInfo> subAccountInfos;
    /**
     * 银行账号列表
     */
    @SerializedName("settleaccount")
    private List<BankAccountInfo> bankAccountInfoList;
    /**
     * 勋章列表
     */
    @SerializedName("medallist")
    private List<MedalInfo> medalList;
    /**
     * 是否为新用户 0 否 1 是
     */
    @SerializedName("isnewuser")
    private int isNewUser;
    /**
     * 是否为APP新用户 0 否 1 是
     */
    @SerializedName("isappnewuser")
    private int isAppNewUser;
    /**
     * vip用户 sdk右侧是否显示vip标识	1 显示   0 不显示
     */
    @SerializedName("showvipicon")
    private int showVipIcon;
    /**
     * 青少年模式状态值
     */
    @SerializedName("young_mod")
    private int youngModState;
    /**
     * 用户注册时的渠道ID
     */
    @SerializedName("adchannelid")
    private String adChannelId;
    /**
     * 头条UID
     */
    @SerializedName("uid_toutiao")
    private String uidToutiao;
    /**
     * 福利元宝
     */
    @SerializedName("welfare_coin")
    private float welfareCoin;
    /**
     * 待审核的昵称
     */
    @SerializedName("audit_nickname")
    private String auditNickname;
    /**
     * 待审核的头像路径
     */
    @SerializedName("audit_headurl")
    private String auditHeadurl;
    /**
     * 是否开放变更昵称开关：0表示未开放 1表示开放
     */
    @SerializedName("allow_update_nickname")
    private int allowUpdateNickname;
    /**
     * 是否开放变更用户头像开关：0表示未开放 1表示开放
     */
    @SerializedName("allow_update_head")
    private int allowUpdateHead;
    /**
     * 是否弹出偏好设置：0表示否 1表示是
     */
    @SerializedName("is_popup_preferences")
    private int isPopupPreferences;
    /**
     * 是否为认证用户：0表示否 1表示是
     */
    @SerializedName("is_official_user")
    private int isOfficialCertification;
    /**
     * 认证用户图标
     */
    @SerializedName("official_user_icon")
    private String officialCertificationImgUrl;
    /**
     * 认证用户头衔（认证信息）
     */
    @SerializedName("official_user_title")
    private String officialCertificationContent;

    /**
     * 展示位
     */
    @SerializedName("banner")
    private String banner;

    /** 上次登录ip */
    @SerializedName("last_ip")
    private String lastIp;

    /** 登录天数 */
    @SerializedName("login_days")
    private int loginDays;

    /** IP所在城市 */
    @SerializedName("ip_city")
    private String ipCity;

    /** 点券 */
    @SerializedName("dianquan")
    private float dianquan;

    /** 超级卡状态 */
    @SerializedName("supercard_status")
    private int supercardStatus;

    /** 超级卡到期时间 */
    @SerializedName("supercard_expire_time")
    private long supercardExpireTime;
    /**
     * 会员等级有效期, 0 = none
     */
    @SerializedName("grade_valid_time")
    private long gradeValidTime;

    /** 头像框素材地址 */
    @SerializedName("head_border_icon")
    private String headFrameUrl;
    /** 头衔素材地址 */
    @SerializedName("title_icon")
    private String userTitleUrl;

    /**
     * 无参构造
     */
    public UserInfo() {
    }


    /**
     * 解析json
     */
    public static UserInfo fromJson(String json) {
        // Any exception, such as one from malformed JSON, is swallowed and the method returns
        // null, so callers must check the result for null.
        try {
            // The keys read here are the camelCase names that toString writes, not the
            // @SerializedName keys. For server-style input such as {"userid":"5"},
            // optString("userId") finds nothing and userId becomes the empty string.
            JSONObject jsonObject = new JSONObject(json);
            UserInfo role = new UserInfo();
            // optString returns "" for an absent key, so an absent userId ends up "" rather than
            // the field's initial "0".
            role.setUserId(jsonObject.optString("userId"));
            role.setUserName(jsonObject.optString("userName"));
            role.setNickName(jsonObject.optString("nickName"));
            role.setToken(jsonObject.optString("token"));
            role.setSex(jsonObject.optInt("sex"));
            role.setBindPhoneNum(jsonObject.optString("bindPhoneNum"));
            role.setUserHeadUrl(jsonObject.optString("userHeadUrl"));
            // optDouble with a default of 0 gives 0f when "coin" is absent. A JSON number such as
            // 12.5 is narrowed to the float 12.5f.
            role.setCoin((float) jsonObject.optDouble("coin", 0));
            role.setIsVip(jsonObject.optInt("isVip"));
            role.setVipName(jsonObject.optString("vipName"));
            role.setIsIdentityReg(jsonObject.optInt("isIdentityReg"));
            role.setCardName(jsonObject.optString("cardName"));
            role.setCardNumber(jsonObject.optString("cardNumber"));
            role.setBirthdate(jsonObject.optString("birthdate"));
            role.setAppToken(jsonObject.optString("appToken"));
            role.setLoginType(jsonObject.optInt("loginType"));
            role.setProvince(jsonObject.optString("province"));
            role.setCity(jsonObject.optString("city"));
            role.setOfficial(jsonObject.optInt("official"));
            // Assigned directly instead of through a setter. optInt gives 0 when the key is
            // absent.
            role.expertLevel = jsonObject.optInt("expertLevel");
            role.setIsAgents(jsonObject.optInt("isAgents"));
            role.setUserChannelId(jsonObject.optString("userChannelId"));
            role.setIsNewUser(jsonObject.optInt("isNewUser"));
            role.setIsAppNewUser(jsonObject.optInt("isAppNewUser"));
            role.setAdChannelId(jsonObject.optString("adChannelId"));
            role.setUidToutiao(jsonObject.optString("uidToutiao"));
            role.setWelfareCoin((float) jsonObject.optDouble("welfareCoin", 0));
            role.setAuditNickname(jsonObject.optString("auditNickname"));
            role.setAuditHeadurl(jsonObject.optString("auditHeadurl"));
            role.setAllowUpdateNickname(jsonObject.optInt("allowUpdateNickname"));
            role.setAllowUpdateHead(jsonObject.optInt("allowUpdateHead"));
            role.setIsPopupPreferences(jsonObject.optInt("isPopupPreferences"));
            role.setIsOfficialCertification(jsonObject.optInt("isOfficialCertification"));
            role.setOfficialCertificationImgUrl(jsonObject.optString("officialCertificationImgUrl"));
            role.setOfficialCertificationContent(jsonObject.optString("officialCertificationContent"));
            role.setBanner(jsonObject.optString("banner"));
            role.setLastIp(jsonObject.optString("lastIp"));
            role.setLoginDays(jsonObject.optInt("loginDays"));
            role.setIpCity(jsonObject.optString("ipCity"));
            role.setDianquan((float) jsonObject.optDouble("dianquan", 0));
            role.setSupercardStatus(jsonObject.optInt("supercardStatus"));
            role.setSupercardExpireTime(jsonObject.optLong("supercardExpireTime"));
            // Assigned directly as well. optLong yields 0L when "gradeValidTime" is absent.
            role.gradeValidTime = jsonObject.optLong("gradeValidTime");
            role.setHeadFrameUrl(jsonObject.optString("headFrameUrl"));
            role.setUserTitleUrl(jsonObject.optString("userTitleUrl"));
            // Fields with no line above keep their initial values on the returned object. For
            // example, blackCoin, coinShare and score stay 0, money stays null, and the three
            // lists stay null.
            return role;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 转为渠道用的json串
     */
    public String toChannelJson() {
        // Each guarded string is replaced by "" when null, so its key is always present.
        // JSONObject.put with a null value would remove the key instead.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId == null ? "" : userId);
            jsonObject.put("uidToutiao", uidToutiao == null ? "" : uidToutiao);
            jsonObject.put("userName", userName == null ? "" : userName);
            jsonObject.put("nickName", nickName == null ? "" : nickName);
            // The brand name is a fixed literal, not taken from any field of this object.
            jsonObject.put("brandName", "examplebrand");
            jsonObject.put("userChannelId", userChannelId == null ? "" : userChannelId);
            jsonObject.put("isNewUser", isNewUser);
            jsonObject.put("isAppNewUser", isAppNewUser);
            jsonObject.put("adChannelId", adChannelId == null ? "" : adChannelId);
            // The two channel ids are read from ChannelConfig each time this method runs, not from
            // this object's fields.
            jsonObject.put("channelId", ChannelConfig.getChannelId());
            jsonObject.put("toutiaoChannelId", ChannelConfig.getToutiaoChannelId());
            return jsonObject.toString();
        } catch (Exception e) {
        }
        // On any exception the method falls back to Object.toString, which gives the class name
        // and hash code instead of JSON.
        return super.toString();
    }


    /**
     * Writes the same camelCase keys that fromJson reads, so parsing this output with fromJson
     * restores every field listed in both methods. blackCoin, money, coinShare, score and the
     * lists are not written.
     */
    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId == null ? "" : userId);
            jsonObject.put("userName", userName == null ? "" : userName);
            jsonObject.put("nickName", nickName == null ? "" : nickName);
            // The token is included here but not in toChannelJson.
            jsonObject.put("token", token == null ? "" : token);
            jsonObject.put("sex", sex);
            jsonObject.put("bindPhoneNum", bindPhoneNum == null ? "" : bindPhoneNum);
            jsonObject.put("userHeadUrl", userHeadUrl == null ? "" : userHeadUrl);
            // Float fields widen to double through put(String, double). A NaN or infinite coin
            // makes put throw, and the method then returns the Object.toString fallback.
            jsonObject.put("coin", coin);
            jsonObject.put("isVip", isVip);
            // vipName, cardName, cardNumber and the later unguarded strings are put as they are. A
            // null value leaves the key out of the output, and fromJson later restores that field
            // as "" rather than null.
            jsonObject.put("vipName", vipName);
            jsonObject.put("isIdentityReg", isIdentityReg);
            jsonObject.put("cardName", cardName);
            jsonObject.put("cardNumber", cardNumber);
            jsonObject.put("birthdate", birthdate);
            jsonObject.put("appToken", appToken);
            jsonObject.put("loginType", loginType);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("official", official);
            jsonObject.put("expertLevel", expertLevel);
            jsonObject.put("isAgents", isAgents);
            jsonObject.put("userChannelId", userChannelId == null ? "" : userChannelId);
            jsonObject.put("isNewUser", isNewUser);
            jsonObject.put("isAppNewUser", isAppNewUser);
            jsonObject.put("adChannelId", adChannelId == null ? "" : adChannelId);
            jsonObject.put("uidToutiao", uidToutiao == null ? "" : uidToutiao);
            jsonObject.put("welfareCoin", welfareCoin);
            jsonObject.put("auditNickname", auditNickname == null ? "" : auditNickname);
            jsonObject.put("auditHeadurl", auditHeadurl == null ? "" : auditHeadurl);
            jsonObject.put("allowUpdateNickname", allowUpdateNickname);
            jsonObject.put("allowUpdateHead", allowUpdateHead);
            jsonObject.put("isPopupPreferences", isPopupPreferences);
            jsonObject.put("isOfficialCertification", isOfficialCertification);
            jsonObject.put("officialCertificationImgUrl", officialCertificationImgUrl);
            jsonObject.put("officialCertificationContent", officialCertificationContent);
            jsonObject.put("banner", banner);
            jsonObject.put("lastIp", lastIp);
            jsonObject.put("loginDays", loginDays);
            jsonObject.put("ipCity", ipCity);
            jsonObject.put("dianquan", dianquan);
            jsonObject.put("supercardStatus", supercardStatus);
            jsonObject.put("supercardExpireTime", supercardExpireTime);
            jsonObject.put("gradeValidTime", gradeValidTime);
            jsonObject.put("headFrameUrl", headFrameUrl);
            jsonObject.put("userTitleUrl", userTitleUrl);
            return jsonObject.toString();
        } catch (Exception e) {
        }
        return super.toString();
    }


    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel's format. The Parcel constructor must read the same types
     * in the same sequence, so a new field has to be added at the same position in both methods,
     * or every later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(token);
        dest.writeInt(sex);
        dest.writeString(bindPhoneNum);
        dest.writeString(userHeadUrl);
        dest.writeFloat(coin);
        dest.writeFloat(blackCoin);
        dest.writeInt(isVip);
        dest.writeString(vipName);
        dest.writeInt(isIdentityReg);
        dest.writeString(cardName);
        dest.writeString(cardNumber);
        dest.writeString(birthdate);
        dest.writeString(appToken);
        dest.writeInt(loginType);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(money);
        dest.writeFloat(coinShare);
        dest.writeInt(official);
        dest.writeInt(expertLevel);
        dest.writeInt(isAgents);
        dest.writeString(userChannelId);
        dest.writeInt(isShowWelfareTips);
        dest.writeInt(isGivingScore);
        dest.writeInt(score);
        // writeTypedList writes a length prefix, which is -1 for a null list, and then writes each
        // element through its own writeToParcel. createTypedArrayList in the constructor reverses
        // these steps.
        dest.writeTypedList(subAccountInfos);
        dest.writeTypedList(bankAccountInfoList);
        dest.writeTypedList(medalList);
        dest.writeInt(isNewUser);
        dest.writeInt(isAppNewUser);
        dest.writeInt(showVipIcon);
        dest.writeInt(youngModState);
        dest.writeString(adChannelId);
        dest.writeString(uidToutiao);
        dest.writeFloat(welfareCoin);
        dest.writeString(auditNickname);
        dest.writeString(auditHeadurl);
        dest.writeInt(allowUpdateNickname);
        dest.writeInt(allowUpdateHead);
        dest.writeInt(isPopupPreferences);
        dest.writeInt(isOfficialCertification);
        dest.writeString(officialCertificationImgUrl);
        dest.writeString(officialCertificationContent);
        dest.writeString(banner);
        dest.writeString(lastIp);
        dest.writeInt(loginDays);
        dest.writeString(ipCity);
        dest.writeFloat(dianquan);
        dest.writeInt(supercardStatus);
        dest.writeLong(supercardExpireTime);
        dest.writeLong(gradeValidTime);
        dest.writeString(headFrameUrl);
        dest.writeString(userTitleUrl);
    }

    /**
     * Reads fields in the order writeToParcel writes them. Strings written as null come back as
     * null, so the "0" and "" initial values of userId and the other initialized strings are
     * overwritten here.
     */
    public UserInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        nickName = in.readString();
        token = in.readString();
        sex = in.readInt();
        bindPhoneNum = in.readString();
        userHeadUrl = in.readString();
        coin = in.readFloat();
        blackCoin = in.readFloat();
        isVip = in.readInt();
        vipName = in.readString();
        isIdentityReg = in.readInt();
        cardName = in.readString();
        cardNumber = in.readString();
        birthdate = in.readString();
        appToken = in.readString();
        loginType = in.readInt();
        province = in.readString();
        city = in.readString();
        money = in.readString();
        coinShare = in.readFloat();
        official = in.readInt();
        expertLevel = in.readInt();
        isAgents = in.readInt();
        userChannelId = in.readString();
        isShowWelfareTips = in.readInt();
        isGivingScore = in.readInt();
        score = in.readInt();
        // Each list is rebuilt with its element class's CREATOR. A list written as null comes back
        // null, and an empty list comes back as an empty ArrayList.
        subAccountInfos = in.createTypedArrayList(SubAccountInfo.CREATOR);
        bankAccountInfoList = in.createTypedArrayList(BankAccountInfo.CREATOR);
        medalList = in.createTypedArrayList(MedalInfo.CREATOR);
        isNewUser = in.readInt();
        isAppNewUser = in.readInt();
        showVipIcon = in.readInt();
        youngModState = in.readInt();
        adChannelId = in.readString();
        uidToutiao = in.readString();
        welfareCoin = in.readFloat();
        auditNickname = in.readString();
        auditHeadurl = in.readString();
        allowUpdateNickname = in.readInt();
        allowUpdateHead = in.readInt();
        isPopupPreferences = in.readInt();
        isOfficialCertification = in.readInt();
        officialCertificationImgUrl = in.readString();
        officialCertificationContent = in.readString();
        banner = in.readString();
        lastIp = in.readString();
        loginDays = in.readInt();
        ipCity = in.readString();
        dianquan = in.readFloat();
        supercardStatus = in.readInt();
        supercardExpireTime = in.readLong();
        gradeValidTime = in.readLong();
        headFrameUrl = in.readString();
        userTitleUrl = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel UserInfo. createFromParcel hands off
     * to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * 使用Gson转实例
     */
    public static UserInfo fromGson(String json) {
        // Gson matches the @SerializedName keys, so either "username" or "showname" fills
        // userName. It builds the object through the no-arg constructor, so absent keys leave
        // userId at "0", sex at SEX_MEN and the other initial values. Unlike fromJson, parse
        // errors are not caught and reach the caller, and null or empty input returns null.
        UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
        return userInfo;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * score is carried only through Gson input and the Parcel. toString and fromJson do not
     * include it.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getOfficial() {
        return official;
    }

    /**
     * Any int is accepted. toString writes it under "sex" and fromJson reads it back.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public long getGradeValidTime() {
        return gradeValidTime;
    }

    public void setSupercardExpireTime(long supercardExpireTime) {
        this.supercardExpireTime = supercardExpireTime;
    }

    public int getScore() {
        return score;
    }

    public void setSupercardStatus(int supercardStatus) {
        this.supercardStatus = supercardStatus;
    }

    public int getSex() {
        return sex;
    }

    /**
     * No null check is made. toString writes a null token as "", which fromJson reads back as "".
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Filled only by Gson from "showvipicon" or by the Parcel, so after fromJson it is 0.
     */
    public int getShowVipIcon() {
        return showVipIcon;
    }

    public void setUidToutiao(String uidToutiao) {
        this.uidToutiao = uidToutiao;
    }

    /**
     * Returns the list object this instance holds, so changes the caller makes to it are seen here
     * too. It is null when Gson input had no "altlist" key, after fromJson, or when the parcel
     * held a null list.
     */
    public List<SubAccountInfo> getSubAccountInfos() {
        return subAccountInfos;
    }

    public void setUserChannelId(String userChannelId) {
        this.userChannelId = userChannelId;
    }

    public int getSupercardStatus() {
        return supercardStatus;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getToken() {
        return token;
    }

    /**
     * No null check is made. toString and toChannelJson both write a null userId as "", and
     * fromJson then restores it as "".
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUidToutiao() {
        return uidToutiao;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserChannelId() {
        return userChannelId;
    }

    public void setUserTitleUrl(String userTitleUrl) {
        this.userTitleUrl = userTitleUrl;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getUserId() {
        return userId;
    }

    public void setWelfareCoin(float welfareCoin) {
        this.welfareCoin = welfareCoin;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * youngModState is carried only by Gson input ("young_mod") and the Parcel. toString and
     * fromJson leave it out.
     */
    public void setYoungModState(int youngModState) {
        this.youngModState = youngModState;
    }

    public String getUserTitleUrl() {
        return userTitleUrl;
    }

    public float getWelfareCoin() {
        return welfareCoin;
    }

    public int getYoungModState() {
        return youngModState;
    }

    /**
     * adChannelId is one of the few fields toChannelJson sends, and it is written as "" when null.
     */
    public void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    public void setAllowUpdateHead(int allowUpdateHead) {
        this.allowUpdateHead = allowUpdateHead;
    }

    public void setAllowUpdateNickname(int allowUpdateNickname) {
        this.allowUpdateNickname = allowUpdateNickname;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setAuditHeadurl(String auditHeadurl) {
        this.auditHeadurl = auditHeadurl;
    }

    public void setAuditNickname(String auditNickname) {
        this.auditNickname = auditNickname;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Read from "adchannelid" by Gson and from "adChannelId" by fromJson.
     */
    public String getAdChannelId() {
        return adChannelId;
    }

    public void setBindPhoneNum(String bindPhoneNum) {
        this.bindPhoneNum = bindPhoneNum;
    }

    public int getAllowUpdateHead() {
        return allowUpdateHead;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public int getAllowUpdateNickname() {
        return allowUpdateNickname;
    }

    /**
     * blackCoin is carried only through Gson input ("blackcoin") and the Parcel, so after fromJson
     * it stays 0f.
     */
    public void setBlackCoin(float blackCoin) {
        this.blackCoin = blackCoin;
    }

    public String getAuditHeadurl() {
        return auditHeadurl;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getAuditNickname() {
        return auditNickname;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Returns the list object this instance holds, or null under the same conditions as
     * getSubAccountInfos.
     */
    public List<BankAccountInfo> getBankAccountInfoList() {
        return bankAccountInfoList;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBanner() {
        return banner;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    /**
     * Returns bindPhoneNum, which Gson fills from the "phone" key and fromJson fills from
     * "bindPhoneNum".
     */
    public String getPhone() {
        return bindPhoneNum;
    }

    public void setDianquan(float dianquan) {
        this.dianquan = dianquan;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    public float getBlackCoin() {
        return blackCoin;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public String getCity() {
        return city;
    }

    public void setIsAgents(int isAgents) {
        this.isAgents = isAgents;
    }

    public float getCoin() {
        return coin;
    }

    public void setIsAppNewUser(int isAppNewUser) {
        this.isAppNewUser = isAppNewUser;
    }

    public float getDianquan() {
        return dianquan;
    }

    public void setIsIdentityReg(int isIdentityReg) {
        this.isIdentityReg = isIdentityReg;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getIpCity() {
        return ipCity;
    }

    public void setIsOfficialCertification(int isOfficialCertification) {
        this.isOfficialCertification = isOfficialCertification;
    }

    public int getIsAgents() {
        return isAgents;
    }

    public void setIsPopupPreferences(int isPopupPreferences) {
        this.isPopupPreferences = isPopupPreferences;
    }

    public int getIsAppNewUser() {
        return isAppNewUser;
    }

    /**
     * isShowWelfareTips is not part of toString or fromJson. Only Gson input ("isgivingcoupon")
     * and the Parcel carry it.
     */
    public void setIsShowWelfareTips(int isShowWelfareTips) {
        this.isShowWelfareTips = isShowWelfareTips;
    }

    public int getIsIdentityReg() {
        return isIdentityReg;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public int getIsOfficialCertification() {
        return isOfficialCertification;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public int getIsPopupPreferences() {
        return isPopupPreferences;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLoginDays() {
        return loginDays;
    }

    /**
     * After fromJson this is 0 when the "expertLevel" key is absent.
     */
    public int getExpertLevel() {
        return expertLevel;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    /**
     * The named values are LOGIN_TYPE_ACCOUNT (0) and LOGIN_TYPE_PHONE (1). An absent "loginType"
     * key in fromJson gives 0, which matches LOGIN_TYPE_ACCOUNT.
     */
    public int getLoginType() {
        return loginType;
    }

    public void setOfficialCertificationContent(String officialCertificationContent) {
        this.officialCertificationContent = officialCertificationContent;
    }

    /**
     * Returns the list object this instance holds. It is null when Gson input had no "medallist"
     * key, after fromJson, or when a null list was parceled.
     */
    public List<MedalInfo> getMedalList() {
        return medalList;
    }

    public void setOfficialCertificationImgUrl(String officialCertificationImgUrl) {
        this.officialCertificationImgUrl = officialCertificationImgUrl;
    }

    /**
     * money is a String that Gson fills from "money" and the Parcel carries. toString and fromJson
     * leave it out, so it is null after fromJson.
     */
    public String getMoney() {
        return money;
    }

    /**
     * No null check is made. toString writes a null province by leaving the key out.
     */
    public void setProvince(String province) {
        this.province = province;
    }
}
