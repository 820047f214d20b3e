package com.quataro.uilibs.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for the numbers the screens show.
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /** v1 - v2, without binary rounding errors. */
    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** v1 * v2, without binary rounding errors. */
    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** v1 / v2, exact to 10 decimals (rounded half up). */
    public static double divide(double v1, double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** v1 / v2 as text with scale decimals, rounded half up: (2345, 1000, 2) is "2.35". */
    public static String divide(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
