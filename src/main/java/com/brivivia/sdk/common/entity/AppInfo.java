/*
 * Holds one app or game record parsed by Gson from server JSON, and lets that record cross Android
 * component boundaries as a Parcelable. Each field is bound to its JSON key through
 * @SerializedName. fromJson and fromJsonList build instances from JSON text, while writeToParcel
 * and readFromParcel flatten and restore the fields in one fixed order that both methods must
 * share. Besides the server data, the record keeps a few local values (an animation key, a file
 * path, a progress number and a link to another AppInfo), and these also travel through the
 * parcel. createQuickenCopy clones the record, swaps in the jiasu_ download fields and links the
 * copy back to its source.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Object.clone, reached through clone(), copies fields shallowly, so a clone shares every list and
 * nested object with its source. Implementing Cloneable is what keeps super.clone() from throwing
 * CloneNotSupportedException.
 */
public class AppInfo implements Parcelable,Cloneable{
  //在线游戏
  public static final int STATE_NOT_ONLINE = 0;
  public static final int STATE_ONLINE = 1;
  public static final int STATE_TEST = 2;

  public static final int STATE_OFF_THE_LINE = 3;//下架
  public static final int STATE_CAN_ORDER = 4;//可预约

  public static final int TYPE_ID_H5 = 2;

  @SerializedName("warmupstate")
  private int warmUpState;

  //预热游戏
  public static final int WARM_UP_STATE_CAN_ORDER = 0;
  //--0：可预约
  public static final int WARM_UP_STATE_HAS_ORDERED = 1;
  //--1：已预约

  @SerializedName("appid")
  private String appId;

  @SerializedName("apptype")
  private int appType;

  @SerializedName("platform")
  private int platform;

  @SerializedName("icon")
  private String icon;

  @SerializedName("appname")
  private String appName;

  @SerializedName("classname")
  private String className;

  @SerializedName("margename")
  private String margeName;

  @SerializedName("traitclassname")
  private String traitClassName;

  @SerializedName("packagename")
  private String packageName;

  /**
   * Gson matches JSON keys by the annotation string, not the field name, so this field is read
   * from "packageaddress" and renaming the Java field leaves JSON parsing unchanged. The parcel
   * order in writeToParcel and readFromParcel is a separate contract. createQuickenCopy overwrites
   * this field, fileHash, size and appId in the copy.
   */
  @SerializedName("packageaddress")
  private String downloadUrl;

  /**
   * Read from "packagebytes" as a long. In a record made by createQuickenCopy it holds the
   * quickenSize value instead.
   */
  @SerializedName("packagebytes")
  private long size;

  @SerializedName("filehash")
  private String fileHash;

  @SerializedName("versioncode")
  private int versionCode;

  @SerializedName("versionname")
  private String versionName;

  @SerializedName("oldversionname")
  private String oldVersionName;

  /**
   * "tag" and "tags" are two separate JSON keys. Each is parsed into its own TagInfo list and
   * parceled separately, so the two lists never merge. getTagList returns this one and getTagsList
   * the other.
   */
  @SerializedName("tag")
  private List<TagInfo> tagList;

  @SerializedName("tags")
  private List<TagInfo> tagsList;

  @SerializedName("weltag")
  private String welTag;

  @SerializedName("welcolor")
  private String welColor;

  @SerializedName("ratiotip")
  private List<String> rebateTag;

  @SerializedName("summary")
  private String summary;

  @SerializedName("simpledesc")
  private String simpleIntro;

  @SerializedName("introduce")
  private String introduce;

  @SerializedName("fanliinfo")
  private GameRebateInfo gameRebateInfo;

  @SerializedName("simplefuli")
  private String simpleCouponIntro;

  @SerializedName("introducefuli")
  private String couponIntro;

  @SerializedName("download")
  private int downloadNum;

  @SerializedName("updatecontent")
  private String updateContent;

  /**
   * Stored exactly as the "opentime" key gives it. getOpenTimeMillis multiplies it by 1000, so the
   * class treats the value as seconds.
   */
  @SerializedName("opentime")
  private long openTime;

  @SerializedName("updatetime")
  private long updateTime;

  @SerializedName("acttype")
  private int actType;

  @SerializedName("serverlist")
  private List<ServerInfo> serverList;

  @SerializedName("viptableinfo")
  private List<SimpleVipInfo> vipInfos;

  @SerializedName("fanliusernum")
  private int rebateUserNum;

  @SerializedName("totaluser")
  private int totalUserNum;

  @SerializedName("serverclass")
  private int serverClass;

  @SerializedName("typeid")
  private int typeId;

  @SerializedName("iswdapp")
  private int isWdApp;

  @SerializedName("qq")
  private String qq;

  @SerializedName("qqurl")
  private String qqChatUrl;

  @SerializedName("qqtip")
  private String qqTip;

  @SerializedName("imglist")
  private List<ImageInfo> screenshotInfos;

  @SerializedName("sharedata")
  private ShareInfo shareInfo;

  @SerializedName("giftnum")
  private String giftNumStr;

  @SerializedName("giftlist")
  private List<GiftInfo> giftInfos;

  @SerializedName("activitylist")
  private List<GameActivityInfo> gameActivityInfos;

  @SerializedName("warmups")
  private int warmUpCount;

  @SerializedName("media_source")
  private String mediaSource;

  @SerializedName("media_height")
  private String mediaHeight;

  @SerializedName("media_width")
  private String mediaWidth;

  @SerializedName("media_thumb_h")
  private String mediaThumbH;

  @SerializedName("media_thumb_l")
  private String mediaThumbL;

  @SerializedName("coupon")
  private CouponInfo couponInfo;

  @SerializedName("couponlist")
  private List<CouponInfo> couponList;

  @SerializedName("isrebate")
  private int isRebate;

  @SerializedName("support_coupon")
  private int isSupportCoupon;

  @SerializedName("state")
  private int state;

  @SerializedName("warmuptime")
  private String warmUpTime;

  @SerializedName("show_thumb")
  private int showThumb;

  @SerializedName("give_coupon")
  private int giveCoupon;

  @SerializedName("h5url")
  private String h5Url;

  @SerializedName("privacy")
  private String privacyStr;

  /**
   * The four jiasu_ fields describe a second package for the same app. createQuickenCopy moves
   * them into appId, downloadUrl, fileHash and size of a clone, and an empty quickenAppId means no
   * such package exists.
   */
  @SerializedName("jiasu_packageaddress")
  private String quickenDownloadUrl;

  @SerializedName("jiasu_packagebytes")
  private long quickenSize;

  @SerializedName("jiasu_filehash")
  private String quickenFileHash;

  @SerializedName("jiasu_appid")
  private String quickenAppId;

  @SerializedName("altaccountlist")
  private List<AccountRoleInfo> accountRoleInfoList;

  @SerializedName("starinfo")
  private ScoreInfo scoreInfo;

  @SerializedName("discount_desc")
  private String discountDesc;

  @SerializedName("discount")
  private float discount;

  @SerializedName("first_discount")
  private float firstDiscount;

  @SerializedName("video_source")
  private String videoLiveSource;

  @SerializedName("video_desc")
  private String videoLiveDesc;

  @SerializedName("video_icon")
  private String videoLiveIcon;

  // --- 是否支持动态开服 ---
  @SerializedName("dynamic_opening")
  private int dynamicOpening;

  // --- 是否有试玩任务 ---
  @SerializedName("is_task")
  private int isHasTryTask;

  @SerializedName("recommend_desc")
  private String recommendDesc;

  // --- 经营想法 ---
  @SerializedName("user_recommend")
  private String userRecommend;
  // 游戏特色
  @SerializedName("game_features")
  private String gameFeatures;

  @SerializedName("open_server_tag")
  private String openServerTag;

  @SerializedName("like_num")
  private int likeNum;

  @SerializedName("comment_num")
  private int commentNum;

  @SerializedName("is_like")
  private int isLike;

  @SerializedName("preheating_text")
  private String preheatingText;

  @SerializedName("danmu_config")
  private DanmuConfig danmuConfig;

  // --- 版本特色 ---
  @SerializedName("version_features")
  private String versionFeatures;

  // --- 游戏标签 ---
  @SerializedName("suffix_label")
  private String gameSuffixLabel;

  // --- 游戏描述 ---
  @SerializedName("game_title")
  private String gameTitle;

  // --- 是否支持原愿回收 ---
  @SerializedName("is_original_recycle")
  private int isOrgRecycle;

  // --- 原愿回收图标 ---
  @SerializedName("original_recycle_icon")
  private String orgRecycleIcon;

  // --- 原愿回收标签 ---
  @SerializedName("original_recycle_label")
  private String orgRecycleLabel;

  // --- 原愿回收内容 ---
  @SerializedName("original_recycle_content")
  private String orgRecycleContent;

  @SerializedName("support_dianquan")
  private int isSupportDianquan;

  @SerializedName("support_welfarecoin")
  private int isSupportWelfareCoin;

  @SerializedName("support_coin")
  private int isSupportCoin;

  // 人气值排名
  @SerializedName("popular_rank")
  private int popularRank;

  // 下载量排行
  @SerializedName("download_rank")
  private int downloadRank;

  /**
   * 优惠券总金额
   */
  @SerializedName("coupon_money")
  private long couponMoney;

  /**
   * CP 公司名称
   */
  @SerializedName("cpname")
  private String cpNameStr;

  /**
   * 游戏授权
   */
  @SerializedName("authinfo")
  private String authInfoStr;

  @SerializedName("showbuoy")
  private int showBuoy;

  @SerializedName("playerobj")
  private PlayObj playobj;

  /**
   * Read from the "screen_type" key and kept as the raw int. This class never interprets the
   * value.
   */
  @SerializedName("screen_type")
  private int screenOrientation;

  @SerializedName("giftvipinfo")
  private GiftVipInfo giftVipInfo;

  /**
   * App 榜单信息
   */
  @SerializedName("rankinfo")
  private AppRankInfo appRankInfo;

  //上架时间显示字段.
  @SerializedName("opentime_tag")
  private String openTimeStr;

  //类似 更新时间的字段..
  @SerializedName("online_time")
  private String onlineTime;

  /**
   * Each new instance gets a random UUID here. Gson builds objects through the no-argument
   * constructor, so parsed records get one too, unless the JSON carries an "animKey" key. The
   * Parcel constructor also runs this initializer, but readFromParcel then replaces the value with
   * the parceled one, so the key survives a round trip.
   */
  private String animKey = UUID.randomUUID().toString();

  private String filePath;

  /**
   * Local progress number, set through setVirtualProgress and parceled next to filePath.
   */
  private int virtualProgress;

  /**
   * In a record produced by createQuickenCopy, this points to the record it was copied from.
   * writeToParcel writes it as a full nested AppInfo, and readFromParcel rebuilds it as a separate
   * object rather than a shared reference.
   */
  private AppInfo otherAppInfo;

  public AppInfo() {
  }

  /**
   * Parses one record. Any exception thrown by Gson, such as one for malformed JSON, is printed
   * and swallowed, so the caller receives null and must check for it. Gson also returns null for
   * null input.
   */
  public static AppInfo fromJson(String json) {
    AppInfo obj = null;
    try {
      obj = new Gson().fromJson(json, AppInfo.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return obj;
  }

  /**
   * Starts from an empty list so that a parse failure returns an empty list rather than null. For
   * null input Gson itself returns null, and that null replaces the empty list.
   */
  public static List<AppInfo> fromJsonList(String json) {
    List<AppInfo> list = new ArrayList<AppInfo>();
    try {
      // The anonymous TypeToken subclass keeps the generic type ArrayList<AppInfo>, which a plain
      // class literal would lose to erasure. That is what makes Gson build AppInfo elements
      // instead of generic maps.
      Type type = new TypeToken<ArrayList<AppInfo>>() {
      }.getType();
      list = new Gson().fromJson(json, type);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  /**
   * Field initializers, including animKey, run first. readFromParcel then overwrites the fields
   * with values read in the same order writeToParcel wrote them.
   */
  public AppInfo(Parcel in) {
    readFromParcel(in);
  }

  /**
   * Android's Parcelable contract requires this static CREATOR. readParcelable finds it for nested
   * AppInfo values such as otherAppInfo, and newArray supplies typed arrays.
   */
  public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
    @Override
    public AppInfo createFromParcel(Parcel in) {
      return new AppInfo(in);
    }

    @Override
    public AppInfo[] newArray(int size) {
      return new AppInfo[size];
    }
  };

  @Override
  public AppInfo clone() {
    // Returns a shallow copy, so lists, nested info objects, animKey and otherAppInfo are shared
    // with this record. Mutating a list through the copy therefore changes the source as well.
    // Because the class implements Cloneable, the catch branch and its null result are not
    // reached.
    AppInfo o = null;
    try {
      o = (AppInfo) super.clone();
    } catch(CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return o;
  }

  /**
   * 以加速包信息生成副本，无加速包时返回 null
   */
  public AppInfo createQuickenCopy() {
    // TextUtils.isEmpty treats null and "" alike, so a record without a jiasu_appid value yields
    // null, which callers must handle.
    if (TextUtils.isEmpty(getQuickenAppId())){
      return null;
    }
    // The clone starts with the same lists, nested objects, quicken fields and animKey as this
    // record. Only the values set below differ afterwards.
    AppInfo appinfo =  clone();
    appinfo.setAppId(this.getQuickenAppId());
    appinfo.setDownloadUrl(this.getQuickenDownloadUrl());
    appinfo.setFileHash(this.getQuickenFileHash());
    appinfo.setSize(this.getQuickenSize());
    // The back link lets code holding the copy reach the original record. It also means that
    // parceling the copy writes the original nested inside it.
    appinfo.setOtherAppInfo(this);
    return appinfo;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(appId);
    dest.writeInt(platform);
    dest.writeInt(appType);
    dest.writeString(icon);
    dest.writeString(appName);
    dest.writeString(className);
    dest.writeString(margeName);
    dest.writeString(traitClassName);
    dest.writeString(packageName);
    dest.writeString(downloadUrl);
    dest.writeLong(size);
    dest.writeString(fileHash);
    dest.writeInt(versionCode);
    dest.writeString(versionName);
    dest.writeString(oldVersionName);
    // writeTypedList handles a null list by writing a marker that createTypedArrayList turns back
    // into null. Null lists therefore stay null across the parcel instead of becoming empty lists.
    dest.writeTypedList(tagList);
    dest.writeTypedList(tagsList);
    dest.writeString(welTag);
    dest.writeString(welColor);
    dest.writeStringList(rebateTag);
    dest.writeString(simpleIntro);
    dest.writeString(introduce);
    // writeParcelable writes the class name before the object, which is why readFromParcel passes
    // a class loader for each nested value. A null value round-trips as null.
    dest.writeParcelable(gameRebateInfo, flags);
    dest.writeString(simpleCouponIntro);
    dest.writeString(summary);
    dest.writeString(couponIntro);
    dest.writeInt(downloadNum);
    dest.writeString(updateContent);
    dest.writeLong(openTime);
    dest.writeLong(updateTime);
    dest.writeInt(actType);
    dest.writeTypedList(serverList);
    dest.writeTypedList(vipInfos);
    dest.writeInt(rebateUserNum);
    dest.writeInt(totalUserNum);
    dest.writeInt(serverClass);
    dest.writeInt(typeId);
    dest.writeInt(isWdApp);
    dest.writeString(qq);
    dest.writeString(qqChatUrl);
    dest.writeString(qqTip);
    dest.writeTypedList(screenshotInfos);
    dest.writeParcelable(shareInfo, flags);
    dest.writeTypedList(giftInfos);
    dest.writeTypedList(gameActivityInfos);
    dest.writeInt(warmUpState);
    dest.writeInt(warmUpCount);
    dest.writeString(mediaSource);
    dest.writeString(mediaHeight);
    dest.writeString(mediaWidth);
    dest.writeString(mediaThumbH);
    dest.writeString(mediaThumbL);
    dest.writeParcelable(couponInfo, flags);
    dest.writeTypedList(couponList);
    dest.writeInt(isRebate);
    dest.writeInt(isSupportCoupon);
    // filePath, virtualProgress and animKey are local values, and writing them here alongside the
    // server fields lets them survive a parcel round trip.
    dest.writeString(filePath);
    dest.writeInt(virtualProgress);
    dest.writeString(animKey);
    dest.writeInt(state);
    dest.writeString(warmUpTime);
    dest.writeInt(showThumb);
    dest.writeInt(giveCoupon);
    dest.writeString(h5Url);
    dest.writeString(quickenDownloadUrl);
    dest.writeLong(quickenSize);
    // quickenAppId is written before quickenFileHash, the reverse of their declaration order, and
    // readFromParcel reads them in the same reversed order.
    dest.writeString(quickenAppId);
    dest.writeString(quickenFileHash);
    dest.writeTypedList(accountRoleInfoList);
    dest.writeParcelable(scoreInfo, flags);
    dest.writeString(discountDesc);
    dest.writeFloat(discount);
    dest.writeFloat(firstDiscount);
    dest.writeString(videoLiveSource);
    dest.writeString(videoLiveDesc);
    dest.writeString(videoLiveIcon);
    dest.writeInt(dynamicOpening);
    dest.writeInt(isHasTryTask);
    dest.writeString(recommendDesc);
    dest.writeString(userRecommend);
    dest.writeString(gameFeatures);
    dest.writeString(openServerTag);
    dest.writeInt(likeNum);
    dest.writeInt(commentNum);
    dest.writeInt(isLike);
    dest.writeString(preheatingText);
    dest.writeParcelable(danmuConfig, flags);
    dest.writeString(versionFeatures);
    dest.writeString(gameSuffixLabel);
    dest.writeString(gameTitle);
    dest.writeInt(isOrgRecycle);
    dest.writeString(orgRecycleIcon);
    dest.writeString(orgRecycleLabel);
    dest.writeString(orgRecycleContent);
    dest.writeInt(isSupportDianquan);
    dest.writeInt(isSupportWelfareCoin);
    dest.writeInt(isSupportCoin);
    dest.writeInt(popularRank);
    dest.writeInt(downloadRank);
    dest.writeLong(couponMoney);
    dest.writeString(cpNameStr);
    dest.writeString(authInfoStr);
    dest.writeString(privacyStr);
    dest.writeString(giftNumStr);
    dest.writeInt(showBuoy);
    dest.writeParcelable(playobj, flags);
    // Writes a whole nested AppInfo through its own writeToParcel, so the parcel grows with each
    // linked record.
    dest.writeParcelable(otherAppInfo, flags);
    dest.writeInt(screenOrientation);
    dest.writeParcelable(giftVipInfo, flags);
    dest.writeParcelable(appRankInfo, flags);
    dest.writeString(openTimeStr);
    dest.writeString(onlineTime);
  }

  /**
   * Public, so an existing instance can be refilled from a parcel. It assigns each field in turn
   * and must read in exactly the order writeToParcel wrote.
   */
  public void readFromParcel(Parcel in) {
    appId = in.readString();
    platform = in.readInt();
    appType = in.readInt();
    icon = in.readString();
    appName = in.readString();
    className = in.readString();
    margeName = in.readString();
    traitClassName = in.readString();
    packageName = in.readString();
    downloadUrl = in.readString();
    size = in.readLong();
    fileHash = in.readString();
    versionCode = in.readInt();
    versionName = in.readString();
    oldVersionName = in.readString();
    // createTypedArrayList returns a new ArrayList, or null where writeTypedList recorded a null
    // list.
    tagList = in.createTypedArrayList(TagInfo.CREATOR);
    tagsList = in.createTypedArrayList(TagInfo.CREATOR);
    welTag = in.readString();
    welColor = in.readString();
    rebateTag = in.createStringArrayList();
    simpleIntro = in.readString();
    introduce = in.readString();
    // The class loader lets the parcel find the concrete class named in the stream for this nested
    // value.
    gameRebateInfo = in.readParcelable(GameRebateInfo.class.getClassLoader());
    simpleCouponIntro = in.readString();
    summary = in.readString();
    couponIntro = in.readString();
    downloadNum = in.readInt();
    updateContent = in.readString();
    openTime = in.readLong();
    updateTime = in.readLong();
    actType = in.readInt();
    serverList = in.createTypedArrayList(ServerInfo.CREATOR);
    vipInfos = in.createTypedArrayList(SimpleVipInfo.CREATOR);
    rebateUserNum = in.readInt();
    totalUserNum = in.readInt();
    serverClass = in.readInt();
    typeId = in.readInt();
    isWdApp = in.readInt();
    qq = in.readString();
    qqChatUrl = in.readString();
    qqTip = in.readString();
    screenshotInfos = in.createTypedArrayList(ImageInfo.CREATOR);
    shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
    giftInfos = in.createTypedArrayList(GiftInfo.CREATOR);
    gameActivityInfos = in.createTypedArrayList(GameActivityInfo.CREATOR);
    warmUpState = in.readInt();
    warmUpCount = in.readInt();
    mediaSource = in.readString();
    mediaHeight = in.readString();
    mediaWidth = in.readString();
    mediaThumbH = in.readString();
    mediaThumbL = in.readString();
    couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
    couponList = in.createTypedArrayList(CouponInfo.CREATOR);
    isRebate = in.readInt();
    isSupportCoupon = in.readInt();
    filePath = in.readString();
    virtualProgress = in.readInt();
    // Replaces the UUID that the field initializer made, so the record keeps the key it had before
    // parceling.
    animKey = in.readString();
    state = in.readInt();
    warmUpTime = in.readString();
    showThumb = in.readInt();
    giveCoupon = in.readInt();
    h5Url = in.readString();
    quickenDownloadUrl = in.readString();
    quickenSize = in.readLong();
    quickenAppId = in.readString();
    quickenFileHash = in.readString();
    accountRoleInfoList = in.createTypedArrayList(AccountRoleInfo.CREATOR);
    scoreInfo = in.readParcelable(ScoreInfo.class.getClassLoader());
    discountDesc = in.readString();
    discount = in.readFloat();
    firstDiscount = in.readFloat();
    videoLiveSource = in.readString();
    videoLiveDesc = in.readString();
    videoLiveIcon = in.readString();
    dynamicOpening = in.readInt();
    isHasTryTask = in.readInt();
    recommendDesc = in.readString();
    userRecommend = in.readString();
    gameFeatures = in.readString();
    openServerTag = in.readString();
    likeNum = in.readInt();
    commentNum = in.readInt();
    isLike = in.readInt();
    preheatingText = in.readString();
    danmuConfig = in.readParcelable(DanmuConfig.class.getClassLoader());
    versionFeatures = in.readString();
    gameSuffixLabel = in.readString();
    gameTitle = in.readString();
    isOrgRecycle = in.readInt();
    orgRecycleIcon = in.readString();
    orgRecycleLabel = in.readString();
    orgRecycleContent = in.readString();
    isSupportDianquan = in.readInt();
    isSupportWelfareCoin = in.readInt();
    isSupportCoin = in.readInt();
    popularRank = in.readInt();
    downloadRank = in.readInt();
    couponMoney = in.readLong();
    cpNameStr = in.readString();
    authInfoStr = in.readString();
    privacyStr = in.readString();
    giftNumStr = in.readString();
    showBuoy = in.readInt();
    playobj = in.readParcelable(PlayObj.class.getClassLoader());
    // Rebuilds the linked record through CREATOR, which runs readFromParcel again for the nested
    // data.
    otherAppInfo = in.readParcelable(AppInfo.class.getClassLoader());
    screenOrientation = in.readInt();
    giftVipInfo = in.readParcelable(GiftVipInfo.class.getClassLoader());
    appRankInfo = in.readParcelable(AppRankInfo.class.getClassLoader());
    openTimeStr = in.readString();
    onlineTime = in.readString();
  }

  /**
   * 礼包列表
   */
  public List<GiftInfo> getGiftInfos() {
    return giftInfos;
  }

  public List<TagInfo> getTagsList() {
    return tagsList;
  }

  /**
   * 礼包数字
   */
  public String getGiftNumStr() {
    return giftNumStr;
  }

  public int getTotalUserNum() {
    return totalUserNum;
  }

  public GiftVipInfo getGiftVipInfo() {
    return giftVipInfo;
  }

  public String getTraitClassName() {
    return traitClassName;
  }

  public int getGiveCoupon() {
    return giveCoupon;
  }

  public int getTypeId() {
    return typeId;
  }

  public String getH5Url() {
    return h5Url;
  }

  public String getUserRecommend() {
    return userRecommend;
  }

  public String getIcon() {
    return icon;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public int getIsHasTryTask() {
    return isHasTryTask;
  }

  public String getVersionFeatures() {
    return versionFeatures;
  }

  public int getIsLike() {
    return isLike;
  }

  public String getVersionName() {
    return versionName;
  }

  public int getIsOrgRecycle() {
    return isOrgRecycle;
  }

  public int getVirtualProgress() {
    return virtualProgress;
  }

  public int getIsSupportCoin() {
    return isSupportCoin;
  }

  public int getWarmUpCount() {
    return warmUpCount;
  }

  public int getIsSupportCoupon() {
    return isSupportCoupon;
  }

  public int getWarmUpState() {
    return warmUpState;
  }

  public int getIsSupportDianquan() {
    return isSupportDianquan;
  }

  public String getWarmUpTime() {
    return warmUpTime;
  }

  public int getIsSupportWelfareCoin() {
    return isSupportWelfareCoin;
  }

  public int getIsWdApp() {
    return isWdApp;
  }

  public int getLikeNum() {
    return likeNum;
  }

  /**
   * clone copies the animKey reference, so calling this setter is the only way shown to give a
   * clone a key of its own.
   */
  public void setAnimKey(String animKey) {
    this.animKey = animKey;
  }

  public String getMargeName() {
    return margeName;
  }

  /**
   * createQuickenCopy calls this with the quickenAppId value, so the appId of a copy names the
   * quicken package rather than the source one.
   */
  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getMediaHeight() {
    return mediaHeight;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getMediaSource() {
    return mediaSource;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getMediaThumbH() {
    return mediaThumbH;
  }

  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public String getMediaThumbL() {
    return mediaThumbL;
  }

  public void setFileHash(String fileHash) {
    this.fileHash = fileHash;
  }

  public String getMediaWidth() {
    return mediaWidth;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public String getOnlineTime() {
    return onlineTime;
  }

  public void setGameActivityInfos(List<GameActivityInfo> gameActivityInfos) {
    this.gameActivityInfos = gameActivityInfos;
  }

  public String getOpenServerTag() {
    return openServerTag;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public long getOpenTime() {
    return openTime;
  }

  public void setIsLike(int isLike) {
    this.isLike = isLike;
  }

  /**
   * Converts the stored seconds value to milliseconds. For example, an openTime of 1,500 gives
   * 1,500,000, and the long multiplication keeps realistic values from overflowing.
   */
  public long getOpenTimeMillis() {
    return openTime * 1000;
  }

  public void setLikeNum(int likeNum) {
    this.likeNum = likeNum;
  }

  public String getOpenTimeStr() {
    return openTimeStr;
  }

  public void setOtherAppInfo(AppInfo otherAppInfo) {
    this.otherAppInfo = otherAppInfo;
  }

  public String getOrgRecycleContent() {
    return orgRecycleContent;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getOrgRecycleIcon() {
    return orgRecycleIcon;
  }

  public void setQuickenDownloadUrl(String quickenDownloadUrl) {
    this.quickenDownloadUrl = quickenDownloadUrl;
  }

  public List<AccountRoleInfo> getAccountRoleInfoList() {
    return accountRoleInfoList;
  }

  public String getOrgRecycleLabel() {
    return orgRecycleLabel;
  }

  public void setQuickenFileHash(String quickenFileHash) {
    this.quickenFileHash = quickenFileHash;
  }

  public String getAnimKey() {
    return animKey;
  }

  public AppInfo getOtherAppInfo() {
    return otherAppInfo;
  }

  public void setQuickenSize(long quickenSize) {
    this.quickenSize = quickenSize;
  }

  public String getAppId() {
    return appId;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public String getAppName() {
    return appName;
  }

  public int getPlatform() {
    return platform;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public AppRankInfo getAppRankInfo() {
    return appRankInfo;
  }

  public String getPrivacyStr() {
    return privacyStr;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public int getAppType() {
    return appType;
  }

  public String getQuickenAppId() {
    return quickenAppId;
  }

  public void setVirtualProgress(int virtualProgress) {
    this.virtualProgress = virtualProgress;
  }

  public String getAuthInfoStr() {
    return authInfoStr;
  }

  public void setWarmUpCount(int warmUpCount) {
    this.warmUpCount = warmUpCount;
  }

  public String getClassName() {
    return className;
  }

  public String getQuickenDownloadUrl() {
    return quickenDownloadUrl;
  }

  public void setWarmUpState(int warmUpState) {
    this.warmUpState = warmUpState;
  }

  public int getCommentNum() {
    return commentNum;
  }

  public String getQuickenFileHash() {
    return quickenFileHash;
  }

  public String getCouponIntro() {
    return couponIntro;
  }

  public long getQuickenSize() {
    return quickenSize;
  }

  public List<CouponInfo> getCouponList() {
    return couponList;
  }

  /**
   * Read from the "ratiotip" key as plain strings and parceled with writeStringList and
   * createStringArrayList.
   */
  public List<String> getRebateTag() {
    return rebateTag;
  }

  public long getCouponMoney() {
    return couponMoney;
  }

  public ScoreInfo getScoreInfo() {
    return scoreInfo;
  }

  /**
   * The score as a number, 0 when there is none or it does not read as one.
   */
  public float getScore() {
    try {
      // A null ScoreInfo or a null score string gives 0; otherwise the string is parsed, so "4.5"
      // gives 4.5f. A string such as "n/a", or an empty string, throws NumberFormatException,
      // which is caught below and also gives 0.
      return scoreInfo == null || scoreInfo.getScore() == null ? 0 : Float.parseFloat(scoreInfo.getScore());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public String getCpNameStr() {
    return cpNameStr;
  }

  public int getScreenOrientation() {
    return screenOrientation;
  }

  public DanmuConfig getDanmuConfig() {
    return danmuConfig;
  }

  public List<ImageInfo> getScreenshotInfos() {
    return screenshotInfos;
  }

  public float getDiscount() {
    return discount;
  }


  public List<ServerInfo> getServerList() {
    return serverList;
  }

  public String getDiscountDesc() {
    return discountDesc;
  }

  public ShareInfo getShareInfo() {
    return shareInfo;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public int getShowBuoy() {
    return showBuoy;
  }

  public int getDynamicOpening() {
    return dynamicOpening;
  }

  public String getSimpleCouponIntro() {
    return simpleCouponIntro;
  }

  public String getFileHash() {
    return fileHash;
  }

  public String getSimpleIntro() {
    return simpleIntro;
  }

  public List<GameActivityInfo> getGameActivityInfos() {
    return gameActivityInfos;
  }


  public List<SimpleVipInfo> getVipInfos() {
    return vipInfos;
  }

  public String getGameFeatures() {
    return gameFeatures;
  }

  public long getSize() {
    return size;
  }

  public GameRebateInfo getGameRebateInfo() {
    return gameRebateInfo;
  }

  public int getState() {
    return state;
  }

  public String getGameSuffixLabel() {
    return gameSuffixLabel;
  }

  public String getSummary() {
    return summary;
  }

  public String getGameTitle() {
    return gameTitle;
  }

  public List<TagInfo> getTagList() {
    return tagList;
  }

  /**
   * 名称旁的福利标签文字（"weltag"）
   */
  public String getTagName() {
    // Returns the "weltag" string, not either TagInfo list.
    return welTag;
  }

  /**
   * 列表里的附加一行：简要福利（"simplefuli"）
   */
  public String getExtraText() {
    // Returns the same field as getSimpleCouponIntro, so the two getters always agree.
    return simpleCouponIntro;
  }

  /**
   * 下载按钮（状态按钮）所需的游戏数据，即本游戏
   */
  public AppInfo getStateData() {
    // Returns this record itself rather than a copy, so any change made through the result changes
    // this object.
    return this;
  }
}
