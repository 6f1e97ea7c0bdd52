/*
 * Process-wide switches for three payment channels, all on by default, held in one eagerly created
 * instance.
 */
package app.settings;

/**
 * 各支付渠道是否可用；缺少对应支付插件时由渠道检测器关闭
 */
public class PayConfig {

    private static final PayConfig INSTANCE = new PayConfig();

    /**
     * Public fields, so they can be changed directly as well as through the setters.
     */
    public boolean baiduPayEnabled = true;
    public boolean qqPayEnabled = true;
    public boolean unionPayEnabled = true;

    public static PayConfig getInstance() {
        return INSTANCE;
    }

    public void setBaiduPayEnabled(boolean enabled) {
        this.baiduPayEnabled = enabled;
    }

    public void setQqPayEnabled(boolean enabled) {
        this.qqPayEnabled = enabled;
    }

    public void setUnionPayEnabled(boolean enabled) {
        this.unionPayEnabled = enabled;
    }
}
