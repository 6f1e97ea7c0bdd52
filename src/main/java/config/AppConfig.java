/*
 * Holds process-wide settings as mutable static fields: payment environment and crypto modes,
 * feature switches, text and page addresses, region lists, floating images and popup data. Apart
 * from the payment fields, most start at Java defaults (0 or null) or empty strings and are
 * expected to be overwritten when global config arrives. getApiUrl resolves the API base address
 * on every call, so a changed system property or stored setting is picked up without a restart.
 * init only logs the resolved address and the environment.
 */
package config;

import android.content.Context;

import com.brivivia.android.common.entity.ChannelGiftConfig;
import com.brivivia.android.common.entity.ReturnTaskInfo;
import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.entity.HomeFloatInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.ShareInfo;

import java.util.List;
import java.util.Map;

import log.AppLogger;

/**
 * 应用配置：接口地址设置、支付环境，以及服务端下发的全局配置（未下发前为默认值）
 */
public class AppConfig {

    /**
     * Used both as a system property name and as the key inside the btgo_setting preferences, so
     * the same name overrides the address in either place.
     */
    private static final String API_URL_KEY = "brivivia.api.url";
    /**
     * Fallback used only when neither the system property nor the stored setting is a non-empty
     * string.
     */
    private static final String DEFAULT_API_URL = "http://127.0.0.1:8866/api";

    /**==============================        支付环境        ==============================*/

    // 支付环境：PRODUCT / PRODUCT_BACKUP / PRE_RELEASE / PRE_RELEASE_BACKUP
    public static String environment = "PRODUCT";
    // 签名、加密方式："1" RSA，"2" SM2
    public static String signType = "1";
    public static String cryptoMode = "1";
    // 请求失败重试次数
    public static int retryCount = 3;
    private static boolean debugEnabled;

    /**==============================        开关        ==============================*/

    public static int wechatPaySwitch = 1;
    /**
     * Both payment switches start at 1, so the two channels are available until loaded config
     * changes them; the other switches start at 0.
     */
    public static int alipaySwitch = 1;
    public static int welfareEnabled;
    public static int gamePreferenceSwitch;
    public static int gameRecommendSwitch;
    // 游戏推荐弹窗的时间间隔
    public static int[] gameRecommendIntervals;
    // 新安装用户策略的天数，0 为不启用
    public static int sInstallDays;
    public static int firstReleaseTabSwitch;
    public static int marketTypeSwitch;
    public static int recycleSubTabSwitch;
    public static int specialTradeMode;
    public static int saleRoleStatus;

    /**==============================        文案与地址        ==============================*/

    public static String PLAYER_RULES_URL = "";
    public static String commentRule = "";
    public static String rankingIntro = "";
    public static String integralIntro = "";
    public static String rulesContent = "";
    public static String signRule = "";
    public static String searchHint = "";
    public static String searchHotKey = "";
    public static String gamePreferenceTips = "";
    public static String roleUsageTip = "";
    public static String saleRoleNotice = "";
    public static String selectGameTip = "";
    public static String selectGameTipDetail = "";
    public static String selectRoleTip = "";
    public static String tradeBuyerNotice = "";
    public static String tradeSellerTips = "";
    public static String tradeWebUrl = "";
    public static String youngModeMainHtml = "";
    public static String youngModeFindPwdHtml = "";
    public static String newbieWelfareImgUrl = "";

    // 省份列表，及各省的城市
    public static List<String> provinceList;
    /**
     * Null until config is loaded, so readers must check it before any lookup.
     */
    public static Map<String, List<String>> cityMap;

    /**==============================        悬浮图与分享        ==============================*/

    public static HomeFloatInfo newbieWelfareFloat;
    public static JumpInfo newbieWelfareJumpInfo;
    public static HomeFloatInfo bannerFloatInfo;
    public static HomeFloatInfo videoFloatInfo;
    public static HomeFloatInfo activityFloat;
    public static ShareInfo shareInfo;

    /**==============================        弹窗        ==============================*/

    // 回归任务弹窗、渠道礼包弹窗
    public static ReturnTaskInfo returnTaskInfo;
    public static ChannelGiftConfig channelGiftConfig;

    /**
     * 最近一次加载成功的全局配置（AppConfigApi 设置），为 null 时下次重新请求
     */
    public static api.AppConfigTask cache;

    /**
     * Reads the address through getApiUrl, so the log shows the one in effect at that moment.
     */
    public static void init() {
        AppLogger.info("接口地址=" + getApiUrl() + "，支付环境=" + environment);
    }

    /**
     * 接口地址：系统属性 brivivia.api.url，其次 btgo_setting 中的同名设置，否则默认地址
     */
    public static String getApiUrl() {
        // A non-empty system property wins over everything; an empty string counts as unset.
        String url = System.getProperty(API_URL_KEY);
        if (url != null && url.length() > 0) {
            return url;
        }
        // Context can be null early in startup; the stored setting is then skipped and the default
        // is returned.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            url = context.getSharedPreferences("btgo_setting", Context.MODE_PRIVATE).getString(API_URL_KEY, null);
            if (url != null && url.length() > 0) {
                return url;
            }
        }
        return DEFAULT_API_URL;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void switchEnvironment(String env) {
        environment = env;
    }
}
