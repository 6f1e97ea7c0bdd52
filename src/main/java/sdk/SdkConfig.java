package sdk;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.framework.base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;

import app.device.DensityUtil;
import app.device.SettingsStore;
import log.AppLogger;

/**
 * 需要用户同意隐私政策后才能初始化的 SDK 配置（友盟统计），以及调试页展示的 SDK 状态
 */
public class SdkConfig {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * 用户已同意隐私政策时初始化；未同意时不做任何事
     */
    public static void refresh() {
        if (!SettingsStore.getInstance().hasConfirmPrivacyPolicy()) {
            return;
        }
        try {
            UMConfigure.submitPolicyGrantResult(BaseApplication.getAppContext(), true);
            UMConfigure.init(BaseApplication.getAppContext(), UMENG_APP_KEY, String.valueOf(DensityUtil.getChannelId()),
                    UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Throwable e) {
            AppLogger.debug("SdkConfig", "友盟初始化失败：" + e);
        }
    }

    /**
     * 各 SDK 的初始化状态
     */
    public static String getCheckSdkInfo() {
        return "隐私政策已同意：" + SettingsStore.getInstance().hasConfirmPrivacyPolicy()
                + "\n友盟已初始化：" + UMConfigure.getInitStatus()
                + "\n友盟渠道：" + UMConfigure.sChannel;
    }

    /**
     * 服务端下发的 SDK 全局配置
     */
    public static String getSdkConfigInfo() {
        SdkGlobalConfig config = SdkGlobalConfig.getInstance();
        return "已加载：" + config.isInit()
                + "\n用户协议：" + config.getProtocolUrl()
                + "\n隐私政策：" + config.getPrivacyUrl()
                + "\n第三方SDK列表：" + config.getSdkUrl();
    }
}
