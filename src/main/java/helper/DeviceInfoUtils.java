/*
 * Static pass-throughs for web and stats callers: version, IMEI and model come from DensityUtil
 * and the channel id from ChannelConfig, with no caching or null handling here.
 */
package helper;

import app.device.DensityUtil;
import channel.ChannelConfig;

/**
 * 网页与统计用的设备和应用信息：版本名、渠道号、IMEI、机型
 */
public class DeviceInfoUtils {

    public static String getAppVersion() {
        return DensityUtil.getVersion();
    }

    public static String getChannel() {
        return ChannelConfig.getChannelId();
    }

    public static String getImei() {
        return DensityUtil.getImei();
    }

    public static String getModel() {
        return DensityUtil.getModel();
    }
}
