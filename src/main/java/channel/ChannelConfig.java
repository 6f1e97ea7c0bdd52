package channel;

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

    public static String getChannelId() {
        return channelId;
    }

    public static String getToutiaoChannelId() {
        return toutiaoChannelId;
    }
}
