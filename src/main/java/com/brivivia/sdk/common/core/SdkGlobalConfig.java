/*
 * Holds the SDK's global configuration, which setters fill and getters read, shared through a
 * lazily created singleton from getInstance. Many getters substitute defaults. The control getters
 * return 0, an empty string or 5 while no ControlInfo is set. The agreement, privacy and SDK page
 * getters build a path under UserManager's base URL when their stored URL is null or empty.
 * Setting either classification array first reports both arrays through SubAccountEvent. As a
 * Parcelable, the Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.brivivia.sdk.common.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AltIntroInfo;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.GameCloudConfigInfo;
import com.brivivia.sdk.common.entity.GivingScoreInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.entity.UserWelfareConfigInfo;

import login.PhoneLoginStore;

import app.stats.SubAccountEvent;

import user.UserManager;

/**
 * 功能：全局配置
 */
public class SdkGlobalConfig implements Parcelable {

    /**
     * Startup flag that stays false until setInit(true) is called; it travels through a Parcel as
     * a single byte.
     */
    private boolean isInit;

    private ServiceInfo mServiceInfo;

    private RebateIntroInfo mRebateIntroInfo;

    /**
     * Backing object for every getControl* accessor; while it is null, each of those accessors
     * returns a fixed fallback instead of failing.
     */
    private ControlInfo mControlInfo;

    private AltIntroInfo altIntro;

    private ChlConfInfo	chlConfInfo;

    public UserWelfareConfigInfo	userWelfareConfigInfo;

    /**
     * Second value of the same type as the field above, stored and parcelled separately right
     * after it, so swapping the two write or read calls would swap their contents.
     */
    public UserWelfareConfigInfo	userWelfareConfigInfo1;

    public BtgoAppInfo		btgoAppInfo;

    // 赠送积分提示信息
    private GivingScoreInfo 	givingScoreInfo;

    /**
     * 用户福利专区 是否显示抵扣券
     */
    public boolean		 isShowWelfareCoupon;

    /**
     * 福利提示语
     */
    private String		 welfareTips;

    /**
     * 其他配置信息
     */
    private OtherConfigInfo otherScatteredConfigInfo;

    private String licenseTips;

    /**
     * 虚拟币充值上报延迟时间
     */
    private int virtualPayReportDelayTime;

    /**
     * 强制关闭道具
     */
    private int specialShieldProperty;
    /**
     * 强制关闭游戏盒
     */
    private int specialShieldGamebox;
    /**
     * 强制关闭客服
     */
    private int specialShieldService;
    /**
     * 强制关闭代充
     */
    private int specialshieldMoneyCard;

    /**
     * 游戏云配置
     */
    private GameCloudConfigInfo     gameCloudConfigInfo;

    /**
     * Plain int carried through the Parcel; its meaning is decided by callers of getPrivacyCode.
     */
    private int privacyCode;

    /**
     * A null or empty value here makes getProtocolUrl return a page under the base URL instead.
     */
    private String protocolUrl;

    /**
     * A null or empty value here makes getPrivacyUrl fall back to the base-URL privacy page.
     */
    private String privacyUrl;

    /**
     * A null or empty value here makes getProtocolChildUrl fall back to the base-URL child
     * agreement page.
     */
    private String protocolChildUrl;

    /**
     * sdk页面地址
     */
    private String sdkUrl;

    /**
     * 是否是灰度模式
     */
    private int isGrayMode;

    /**
     * 激活码提示语
     */
    private String sdkExchangeCodeTip;

    /**
     * 代充标题
     */
    private String moneyCardTitle;

    /**
     * 代充子标题
     */
    private String moneyCardSubTitle;

    /**
     * 游戏玩法分类列表
     */
    private String[] gamePlayClassify;

    /**
     * 游戏题材分类列表
     */
    private String[] subjectClassify;

    /**
     * 是否自动登录
     */
    private int isAutoLogin = 1;

    /**
     * 推广游戏信息
     */
    private String promotionGameInfoJson;

    /**
     * 游戏评论开关
     */
    private int allowComment;

	/**
	 * Android rebuilds instances through this creator, which delegates to the Parcel constructor,
	 * so a restored object is a new instance separate from the singleton in sGlobalConfig.
	 */
	public static final Creator<SdkGlobalConfig> CREATOR = new Creator<SdkGlobalConfig>() {
		@Override
		public SdkGlobalConfig createFromParcel(Parcel in) {
			return new SdkGlobalConfig(in);
		}

		@Override
		public SdkGlobalConfig[] newArray(int size) {
			// Only allocates the array; the slots stay null until the framework fills them.
			return new SdkGlobalConfig[size];
		}
	};

	/**
	 * Leaves every field at its Java default except isAutoLogin, which starts at 1 from its
	 * initializer.
	 */
	public SdkGlobalConfig() {
	}

	/**
	 * Synchronized so that two threads calling it for the first time cannot each create and
	 * publish a different instance. Later calls return the same object without rebuilding it.
	 */
	public static synchronized SdkGlobalConfig getInstance() {
        if (sGlobalConfig == null) {
        	sGlobalConfig = new SdkGlobalConfig();
        }

        return sGlobalConfig;
    }

	/**
	 * Like the other control getters, it reads through mControlInfo and only returns its own
	 * fallback (0 here) when no ControlInfo has been set.
	 */
	public int getControlActive() {
		if (mControlInfo != null) {
			return mControlInfo.getActive();
		}

		return 0;
	}

	public String getControlAlert() {
		if (mControlInfo != null) {
			return mControlInfo.getAlert();
		}

		return "";
	}

	public int getControlAuth() {
		if (mControlInfo != null) {
			return mControlInfo.getAuth();
		}

		return 0;
	}

	public String getSdkUrl() {
		if (TextUtils.isEmpty(sdkUrl)) {
			// Every "/?" in the base URL is removed, not only a trailing one, and then the fixed
			// page path is appended. For example, "base/?" becomes "base/html/sdk.html". The
			// result is rebuilt on each call and never stored back into sdkUrl.
			return UserManager.getBaseUrl().replace("/?", "") + "/html/sdk.html";
		}
		return sdkUrl;
	}

	public void setGamePlayClassify(String[] gamePlayClassify) {
		// The report runs before the assignment and pairs the incoming gameplay list with the
		// currently stored subject list.
		SubAccountEvent.reportClassify(gamePlayClassify, subjectClassify);
		this.gamePlayClassify = gamePlayClassify;
	}

	public int getControlMode() {
		if (mControlInfo != null) {
			return mControlInfo.getMode();
		}

		return 0;
	}

	public int getControlRetries() {
		if (mControlInfo != null) {
			return mControlInfo.getRetries();
		}

		// Unlike the other control getters, the fallback here is 5 rather than 0 when no
		// ControlInfo is present.
		return 5;
	}

	public int getControlStatus() {
		if (mControlInfo != null) {
			return mControlInfo.getStatus();
		}

		return 0;
	}

	public String getControlUrl() {
		if (mControlInfo != null) {
			return mControlInfo.getUrl();
		}

		return "";
	}

	public int getControlFlag() {
		// A registered phone login overrides the control data: the result is 1 whether ControlInfo
		// is null or holds a different flag.
		if (PhoneLoginStore.isPhoneRegistered()) {
			return 1;
		}

		if (mControlInfo != null) {
			return mControlInfo.getFlag();
		}

		return 0;
	}

	public String getPrivacyUrl() {
		if (TextUtils.isEmpty(privacyUrl)) {
			// Same fallback construction as getSdkUrl, ending in the privacy page path.
			String url = UserManager.getBaseUrl().replace("/?", "") + "/html/privacy.html";
			return url;
		}
		return privacyUrl;
	}

	public void setSubjectClassify(String[] subjectClassify) {
		// Mirrors setGamePlayClassify: the stored gameplay list is reported together with the
		// incoming subject list, then the new list is saved.
		SubAccountEvent.reportClassify(gamePlayClassify, subjectClassify);
		this.subjectClassify = subjectClassify;
	}

	public String getProtocolChildUrl() {
		if (TextUtils.isEmpty(protocolChildUrl)) {
			// Fallback is the child agreement page under the cleaned base URL.
			String url = UserManager.getBaseUrl().replace("/?", "") + "/html/protocol_child.html";
			return url;
		}
		return protocolChildUrl;
	}

	public String getProtocolUrl() {
		if (TextUtils.isEmpty(protocolUrl)) {
			// Fallback is the general agreement page under the cleaned base URL.
			String url = UserManager.getBaseUrl().replace("/?", "") + "/html/protocol.html";
			return url;
		}
		return protocolUrl;
	}

	public String getControlName() {
		if (mControlInfo != null) {
			return mControlInfo.getName();
		}

		return "";
	}

	public String getControlText() {
		if (mControlInfo != null) {
			return mControlInfo.getText();
		}

		return "";
	}

	public int getControlType() {
		if (mControlInfo != null) {
			return mControlInfo.getType();
		}

		return 0;
	}

	public String getControlTitle() {
		if (mControlInfo != null) {
			return mControlInfo.getTitle();
		}

		return "";
	}

    /**
     * Shared instance returned by getInstance; it is created on first request and never reset
     * within this class.
     */
    private static SdkGlobalConfig sGlobalConfig;

    /**
     * Reads each value in the same sequence writeToParcel uses. Inserting, removing or reordering
     * any read shifts every later field and corrupts the rebuilt object. Booleans come back true
     * for any nonzero byte, and each nested object is loaded with its own class's class loader.
     */
    public SdkGlobalConfig(Parcel in) {
        isInit = in.readByte() != 0;
        mServiceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
        mRebateIntroInfo = in.readParcelable(RebateIntroInfo.class.getClassLoader());
        mControlInfo = in.readParcelable(ControlInfo.class.getClassLoader());
        altIntro = in.readParcelable(AltIntroInfo.class.getClassLoader());
        chlConfInfo = in.readParcelable(ChlConfInfo.class.getClassLoader());
        userWelfareConfigInfo = in.readParcelable(UserWelfareConfigInfo.class.getClassLoader());
        userWelfareConfigInfo1 = in.readParcelable(UserWelfareConfigInfo.class.getClassLoader());
        btgoAppInfo = in.readParcelable(BtgoAppInfo.class.getClassLoader());
        givingScoreInfo = in.readParcelable(GivingScoreInfo.class.getClassLoader());
        isShowWelfareCoupon = in.readByte() != 0;
        welfareTips = in.readString();
        otherScatteredConfigInfo = in.readParcelable(OtherConfigInfo.class.getClassLoader());
        licenseTips = in.readString();
        virtualPayReportDelayTime = in.readInt();
        specialShieldProperty = in.readInt();
        specialShieldGamebox = in.readInt();
        specialShieldService = in.readInt();
        specialshieldMoneyCard = in.readInt();
        gameCloudConfigInfo = in.readParcelable(GameCloudConfigInfo.class.getClassLoader());
        privacyCode = in.readInt();
        protocolUrl = in.readString();
        privacyUrl = in.readString();
        protocolChildUrl = in.readString();
        sdkUrl = in.readString();
        isGrayMode = in.readInt();
        sdkExchangeCodeTip = in.readString();
        moneyCardTitle = in.readString();
        moneyCardSubTitle = in.readString();
        // The two arrays are read back-to-back in the same order they were written, gameplay first
        // and then subject.
        gamePlayClassify = in.createStringArray();
        subjectClassify = in.createStringArray();
        // Overwrites the initializer's default of 1, so a parcelled object keeps whatever
        // auto-login value was written.
        isAutoLogin = in.readInt();
        promotionGameInfoJson = in.readString();
        allowComment = in.readInt();
    }

    public ServiceInfo getServiceInfo() {
        return mServiceInfo;
    }

    public RebateIntroInfo getRebateIntroInfo() {
        return mRebateIntroInfo;
    }

    public String getSdkExchangeCodeTip() {
        return sdkExchangeCodeTip;
    }

    public int getSpecialShieldGamebox() {
        return specialShieldGamebox;
    }

    public int getSpecialShieldProperty() {
        return specialShieldProperty;
    }

    public int getSpecialShieldService() {
        return specialShieldService;
    }

    public int getSpecialShieldMoneyCard() {
        return specialshieldMoneyCard;
    }

    public String[] getSubjectClassify() {
        return subjectClassify;
    }

    public UserWelfareConfigInfo getUserWelfareConfigInfo() {
        return userWelfareConfigInfo;
    }

    public UserWelfareConfigInfo getUserWelfareConfigInfo1() {
        return userWelfareConfigInfo1;
    }

    public int getVirtualPayReportDelayTime() {
        return virtualPayReportDelayTime;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public void setAltIntro(AltIntroInfo altIntro) {
        this.altIntro = altIntro;
    }

    public void setBtgoAppInfo(BtgoAppInfo btgoAppInfo) {
        this.btgoAppInfo = btgoAppInfo;
    }

    public void setChlConfInfo(ChlConfInfo chlConfInfo) {
        this.chlConfInfo = chlConfInfo;
    }

    /**
     * Passing null sends every control getter back to its fallback value, while getControlFlag
     * still returns 1 for a registered phone.
     */
    public void setControlInfo(ControlInfo controlInfo) {
        mControlInfo = controlInfo;
    }

    public void setGameCloudConfigInfo(GameCloudConfigInfo gameCloudConfigInfo) {
        this.gameCloudConfigInfo = gameCloudConfigInfo;
    }

    public void setGivingScoreInfo(GivingScoreInfo givingScoreInfo) {
        this.givingScoreInfo = givingScoreInfo;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * Stores the raw int; the field initializer's default of 1 only applies until this is called.
     */
    public void setAutoLogin(int autoLogin) {
        isAutoLogin = autoLogin;
    }

    public int getAllowComment() {
        return allowComment;
    }

    public void setGrayMode(int grayMode) {
        isGrayMode = grayMode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    public AltIntroInfo getAltIntro() {
        return altIntro;
    }

    public void setLicenseTips(String licenseTips) {
        this.licenseTips = licenseTips;
    }

    public void setMoneyCardSubTitle(String moneyCardSubTitle) {
        this.moneyCardSubTitle = moneyCardSubTitle;
    }

    public BtgoAppInfo getBtgoAppInfo() {
        return btgoAppInfo;
    }

    public void setMoneyCardTitle(String moneyCardTitle) {
        this.moneyCardTitle = moneyCardTitle;
    }

    public ChlConfInfo getChlConfInfo() {
        return chlConfInfo;
    }

    public void setOtherScatteredConfigInfo(OtherConfigInfo otherScatteredConfigInfo) {
        this.otherScatteredConfigInfo = otherScatteredConfigInfo;
    }

    public ControlInfo getControlInfo() {
        return mControlInfo;
    }

    public void setPrivacyCode(int privacyCode) {
        this.privacyCode = privacyCode;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setPromotionGameInfoJson(String promotionGameInfoJson) {
        this.promotionGameInfoJson = promotionGameInfoJson;
    }

    public String[] getGamePlayClassify() {
        return gamePlayClassify;
    }

    public void setProtocolChildUrl(String protocolChildUrl) {
        this.protocolChildUrl = protocolChildUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public int getAutoLogin() {
        return isAutoLogin;
    }

    public void setRebateIntroInfo(RebateIntroInfo rebateIntroInfo) {
        mRebateIntroInfo = rebateIntroInfo;
    }

    public int getGrayMode() {
        return isGrayMode;
    }

    public void setSdkExchangeCodeTip(String sdkExchangeCodeTip) {
        this.sdkExchangeCodeTip = sdkExchangeCodeTip;
    }

    public String getLicenseTips() {
        return licenseTips;
    }

    public void setSdkUrl(String sdkUrl) {
        this.sdkUrl = sdkUrl;
    }

    public String getMoneyCardSubTitle() {
        return moneyCardSubTitle;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        mServiceInfo = serviceInfo;
    }

    public String getMoneyCardTitle() {
        return moneyCardTitle;
    }

    public void setShowWelfareCoupon(boolean showWelfareCoupon) {
        isShowWelfareCoupon = showWelfareCoupon;
    }

    public OtherConfigInfo getOtherScatteredConfigInfo() {
        return otherScatteredConfigInfo;
    }

    public void setSpecialShieldGamebox(int specialShieldGamebox) {
        this.specialShieldGamebox = specialShieldGamebox;
    }

    public void setSpecialShieldProperty(int specialShieldProperty) {
        this.specialShieldProperty = specialShieldProperty;
    }

    public void setSpecialShieldService(int specialShieldService) {
        this.specialShieldService = specialShieldService;
    }

    public int getPrivacyCode() {
        return privacyCode;
    }

    public void setSpecialShieldMoneyCard(int specialshieldMoneyCard) {
        this.specialshieldMoneyCard = specialshieldMoneyCard;
    }

    public void setUserWelfareConfigInfo(UserWelfareConfigInfo userWelfareConfigInfo) {
        this.userWelfareConfigInfo = userWelfareConfigInfo;
    }

    public void setUserWelfareConfigInfo1(UserWelfareConfigInfo userWelfareConfigInfo1) {
        this.userWelfareConfigInfo1 = userWelfareConfigInfo1;
    }

    public void setVirtualPayReportDelayTime(int virtualPayReportDelayTime) {
        this.virtualPayReportDelayTime = virtualPayReportDelayTime;
    }

    public void setWelfareTips(String welfareTips) {
        this.welfareTips = welfareTips;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a byte because the Parcel API used here has no boolean write; the constructor
        // treats any nonzero value as true.
        dest.writeByte((byte) (isInit ? 1 : 0));
        // Each nested object is written together with its type information, which is why the
        // constructor can pass a class loader and get the right type back.
        dest.writeParcelable(mServiceInfo, flags);
        dest.writeParcelable(mRebateIntroInfo, flags);
        dest.writeParcelable(mControlInfo, flags);
        dest.writeParcelable(altIntro, flags);
        dest.writeParcelable(chlConfInfo, flags);
        dest.writeParcelable(userWelfareConfigInfo, flags);
        dest.writeParcelable(userWelfareConfigInfo1, flags);
        dest.writeParcelable(btgoAppInfo, flags);
        dest.writeParcelable(givingScoreInfo, flags);
        dest.writeByte((byte) (isShowWelfareCoupon ? 1 : 0));
        dest.writeString(welfareTips);
        dest.writeParcelable(otherScatteredConfigInfo, flags);
        dest.writeString(licenseTips);
        // The five int values from here onward must stay in this exact order to match the
        // constructor's reads.
        dest.writeInt(virtualPayReportDelayTime);
        dest.writeInt(specialShieldProperty);
        dest.writeInt(specialShieldGamebox);
        dest.writeInt(specialShieldService);
        dest.writeInt(specialshieldMoneyCard);
        dest.writeParcelable(gameCloudConfigInfo, flags);
        dest.writeInt(privacyCode);
        // The URL strings are written as stored, not as the getters resolve them. An empty field
        // therefore stays empty after a round trip and still falls back on the receiving side.
        dest.writeString(protocolUrl);
        dest.writeString(privacyUrl);
        dest.writeString(protocolChildUrl);
        dest.writeString(sdkUrl);
        dest.writeInt(isGrayMode);
        dest.writeString(sdkExchangeCodeTip);
        dest.writeString(moneyCardTitle);
        dest.writeString(moneyCardSubTitle);
        // Arrays are written with their length so the constructor's createStringArray calls can
        // rebuild them in the same order.
        dest.writeStringArray(gamePlayClassify);
        dest.writeStringArray(subjectClassify);
        dest.writeInt(isAutoLogin);
        dest.writeString(promotionGameInfoJson);
        // Last value written, and the constructor's last read; any new field must be added at the
        // same position in both methods.
        dest.writeInt(allowComment);
    }
}
