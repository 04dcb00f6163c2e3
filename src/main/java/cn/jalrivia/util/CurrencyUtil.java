/*
 * Money arithmetic done in BigDecimal.
 */
package cn.jalrivia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算工具类
 */
public class CurrencyUtil {

    /**
     * a / b，四舍五入保留scale位小数
     */
    public static BigDecimal divide(double a, double b, int scale) {
        // valueOf uses the double's shortest decimal text. divide(1, 3, 2) gives 0.33, and a b of
        // 0 throws ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP);
    }
}
