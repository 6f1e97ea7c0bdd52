/*
 * Coupon mode is just the special-channel check, evaluated again on each call.
 */
package channel;

import app.action.ChannelChecker;

/**
 * 渠道相关的展示开关
 */
public class ChannelUtils {

    /**
     * 点券模式：特殊渠道以点券代替金币发放签到等奖励
     */
    public static boolean isCouponMode() {
        return ChannelChecker.isSpecialChannel();
    }
}
