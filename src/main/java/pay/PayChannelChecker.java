/*
 * Reports whether Alipay and WeChat Pay are switched on by asking UserManager for its global
 * switches.
 */
package pay;

import user.UserManager;

/**
 * 支付方式是否开通，按全局配置里的支付宝、微信支付开关
 */
public class PayChannelChecker {

    public static boolean isAlipayEnabled() {
        return UserManager.isAlipayEnabled();
    }

    public static boolean isWechatEnabled() {
        return UserManager.isWechatPayEnabled();
    }
}
