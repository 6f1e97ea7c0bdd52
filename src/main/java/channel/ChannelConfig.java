package channel;

import com.brivivia.sdk.common.entity.AppInfo;

/**
 * 渠道配置：本安装包所属的渠道号
 */
public class ChannelConfig {

    /**
     * 安装包渠道号
     */
    public static String channelId = "0";

    /**
     * 头条投放渠道号
     */
    public static String toutiaoChannelId = "";

    /**
     * 渠道投放：启动后弹出的游戏、要自动下载的游戏、游戏引流配置
     */
    public static AppInfo popAppInfo;
    public static AppInfo pendingAutoDownload;
    public static AppInfo gameDiversionInfo;

    public static String getChannelId() {
        return channelId;
    }

    public static String getToutiaoChannelId() {
        return toutiaoChannelId;
    }
}
