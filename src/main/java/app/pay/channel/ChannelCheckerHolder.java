/*
 * Holds one ChannelChecker, created when get first initializes this class; the JVM does that once
 * and thread-safely.
 */
package app.pay.channel;

/**
 * 支付渠道检测器的单例持有者，首次取用时创建
 */
final class ChannelCheckerHolder {

    private static final ChannelChecker INSTANCE = new ChannelChecker();

    private ChannelCheckerHolder() {
    }

    static ChannelChecker get() {
        return INSTANCE;
    }
}
