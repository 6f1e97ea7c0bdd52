/*
 * Formats a price for display by delegating unchanged to PriceUtils.formatPrice.
 */
package tools;

import app.device.PriceUtils;

/**
 * 购买页的价格显示，与 PriceUtils.formatPrice 相同
 */
public class PriceFormatter {

    public static String format(double price) {
        return PriceUtils.formatPrice(price);
    }
}
