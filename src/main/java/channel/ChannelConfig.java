/*
 * Mutable static holder for channel ids and launch-time data. Any code can read or overwrite the
 * public fields directly, and the getters just return them. The list and AppInfo fields stay null
 * until something assigns them.
 */
package channel;

import com.brivivia.android.common.entity.SplashInfo;
import com.brivivia.android.ui2.home.bean.HomeBottomBarInfo;
import com.brivivia.android.ui2.home.bean.HomeTabInfo;
import com.brivivia.sdk.common.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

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
    /**
     * Being static, each value lasts for the life of the process unless reassigned.
     */
    public static AppInfo pendingAutoDownload;
    public static AppInfo gameDiversionInfo;

    /**
     * 启动数据（闪屏页请求，或读缓存）：闪屏广告、首页底部 tab、首页顶部 tab
     */
    public static List<SplashInfo> splashInfos;
    public static ArrayList<HomeBottomBarInfo> homeBottomBarInfos;
    public static ArrayList<HomeTabInfo> homeTabInfos;

    public static String getChannelId() {
        return channelId;
    }

    public static String getToutiaoChannelId() {
        return toutiaoChannelId;
    }
}
