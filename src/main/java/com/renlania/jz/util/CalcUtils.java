package com.renlania.jz.util;

import java.math.BigDecimal;

/**
 * 金额计算：用 BigDecimal 避免 double 误差（0.1 + 0.2 得 0.3），null 按 0 算
 */
public class CalcUtils {

    public static double add(Double v1, Double v2) {
        return of(v1).add(of(v2)).doubleValue();
    }

    public static double sub(Double v1, Double v2) {
        return of(v1).subtract(of(v2)).doubleValue();
    }

    public static double multiply(Double v1, Double v2) {
        return of(v1).multiply(of(v2)).doubleValue();
    }

    private static BigDecimal of(Double v) {
        // valueOf 走 Double.toString，0.1 得到 0.1 而不是二进制近似值
        return v == null ? BigDecimal.ZERO : BigDecimal.valueOf(v);
    }
}
