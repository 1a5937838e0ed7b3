/*
 * Converts cent amounts into yuan strings for display.
 */
package com.dorrito.drama.util;

import java.math.BigDecimal;

/**
 * 金额换算
 */
public class MoneyUtil {

    /**
     * 分转元，例如 1050 为 "10.5"，100 为 "1"，5 为 "0.05"。
     * BigDecimal keeps the division exact, and trailing zeros are dropped. A null amount throws
     * NullPointerException.
     */
    public static String changeF2Y(Long amount) {
        // Example: 1000 divides to 10, stripTrailingZeros turns it into 1E+1, and toPlainString
        // prints it as "10".
        return BigDecimal.valueOf(amount).divide(new BigDecimal(100)).stripTrailingZeros().toPlainString();
    }
}
