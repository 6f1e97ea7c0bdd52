/*
 * Reads SDK state on each call with no caching: a channel login means the global config holds
 * channel settings, and the cloud case is the SuQiYunHelper initialized flag.
 */
package helper;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.SuQiYunHelper;

import log.AppLogger;

/**
 * 渠道相关判断：渠道登录（服务端下发了渠道配置）、云游戏渠道（云游戏会话已初始化），及渠道日志
 */
public class ChannelUtil {

    private static final String TAG = "ChannelUtil";

    public static boolean isChannelLogin() {
        return SdkGlobalConfig.getInstance().getChlConfInfo() != null;
    }

    public static boolean isCloudChannel() {
        return SuQiYunHelper.initialized;
    }

    public static void printLog(String msg) {
        AppLogger.debug(TAG, msg);
    }
}
