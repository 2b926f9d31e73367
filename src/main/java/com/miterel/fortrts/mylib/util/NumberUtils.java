/*
 * Formats a double as text with a fixed 0, 2 or 3 decimal places.
 */
package com.miterel.fortrts.mylib.util;

import java.util.Locale;

/**
 * 数字格式化（四舍五入）
 */
public class NumberUtils {

    // 取整
    public static String String2String0(double d) {
        // Locale.US keeps a dot as the decimal separator; for example, 7.6 gives "8" here and
        // 3.14159 gives "3.14" in the method below.
        return String.format(Locale.US, "%.0f", d);
    }

    // 保留两位小数
    public static String String2String2(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    // 保留三位小数
    public static String String2String3(double d) {
        return String.format(Locale.US, "%.3f", d);
    }
}
