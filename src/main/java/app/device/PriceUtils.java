/*
 * Formats a yuan amount to at most two decimals, rounding half up.
 */
package app.device;

import java.math.BigDecimal;

/**
 * 价格（元）的显示：最多两位小数，去掉末尾的 0（如 12.50 显示为 12.5，6.00 显示为 6）
 */
public class PriceUtils {

    public static String formatPrice(double price) {
        // Going through Double.toString rounds the printed value, so 2.675 gives 2.68.
        // toPlainString keeps 10.00 as "10" instead of "1E+1".
        return new BigDecimal(Double.toString(price)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
