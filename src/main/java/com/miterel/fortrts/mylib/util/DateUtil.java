/*
 * Reduces a time value to its date part, either by formatting epoch milliseconds or by cutting a
 * string.
 */
package com.miterel.fortrts.mylib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * 毫秒数或 "yyyy-MM-dd HH:mm:ss" 形式的时间转为 "yyyy-MM-dd"
     */
    public static String timedate(String time) {
        if (time.matches("\\d+")) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(time)));
        }
        // Input longer than 10 characters keeps its first 10; shorter input, including "", comes
        // back unchanged.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}
