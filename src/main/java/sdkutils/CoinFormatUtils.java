package sdkutils;

import java.math.BigDecimal;

/**
 * 平台币数额的显示：最多两位小数，去掉末尾的 0（如 12.50 显示为 12.5，3.00 显示为 3）
 */
public class CoinFormatUtils {

    public static String format(float coin) {
        return new BigDecimal(Float.toString(coin)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
