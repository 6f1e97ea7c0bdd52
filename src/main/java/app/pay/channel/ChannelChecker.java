/*
 * Works out which optional payment SDKs are bundled by trying to load one known class per channel.
 * Missing ones are recorded by switching the matching enable flag off in the shared PayConfig
 * instance. isAvailable runs all three probes on every call, so the flags are updated as a side
 * effect even when the channel asked about is unrelated or blank.
 */
package app.pay.channel;

import com.ipaynow.plugin.utils.StringUtils;

import java.util.ArrayList;

import app.pay.type.ChannelType;
import app.settings.PayConfig;

/**
 * 支付渠道检测器
 */
public final class ChannelChecker {

    /**
     * Filled with three Android network permission names by the constructor.
     */
    public ArrayList permissions = new ArrayList();

    public ArrayList channels = new ArrayList();

    public ChannelChecker() {
        permissions.add("android.permission.INTERNET");
        permissions.add("android.permission.ACCESS_NETWORK_STATE");
        permissions.add("android.permission.ACCESS_WIFI_STATE");
    }

    /**
     * Returns false only when the given code equals a channel whose SDK class is missing. A blank
     * code always returns true, but only after every probe has run and disabled flags. For
     * example, with only the hasQqPay class absent, the QQ_PAY code gives false while the UPMP
     * code gives true.
     */
    public static boolean isAvailable(String channel) {
        PayConfig channelConfig = PayConfig.getInstance();
        boolean blank = StringUtils.isBlank(channel);
        boolean result = true;
        if (!hasBaiduPay()) {
            channelConfig.setBaiduPayEnabled(false);
            if (StringUtils.isEquals(ChannelType.BAIDU_PAY.getCode(), channel)) {
                result = false;
            }
        }

        if (!hasQqPay()) {
            channelConfig.setQqPayEnabled(false);
            if (StringUtils.isEquals(ChannelType.QQ_PAY.getCode(), channel)) {
                result = false;
            }
        }

        if (!hasUnionPay()) {
            channelConfig.setUnionPayEnabled(false);
            if (StringUtils.isEquals(ChannelType.UPMP.getCode(), channel)) {
                result = false;
            }
        }

        if (blank) {
            return true;
        }
        return result;
    }

    public static ChannelChecker getInstance() {
        return ChannelCheckerHolder.get();
    }

    /**
     * Only ClassNotFoundException counts as absent; other errors from Class.forName propagate to
     * the caller.
     */
    public static boolean hasBaiduPay() {
        try {
            Class.forName("com.baidu.paysdk.api.BaiduPay");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    public static boolean hasQqPay() {
        try {
            Class.forName("com.ipaynow.plugin.inner_plugin.qqwp.activity.QQWapPayActivity");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    public static boolean hasUnionPay() {
        try {
            Class.forName("com.unionpay.UPPayAssistEx");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }
}
