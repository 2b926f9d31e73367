/*
 * Checks ID card, mobile and plate numbers against regular expressions, and adds a weighted
 * checksum for 18-character IDs.
 */
package com.miterel.fortrts.mylib.util;

/**
 * 身份证号、手机号、车牌号校验
 */
public class FinanceHelper {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * 18 位（末位校验码）或 15 位身份证号
     */
    public static boolean isIdCardNumber(String id) {
        // Fifteen digits pass on format alone, without a checksum.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight, and the sum mod 11 picks the
        // expected last character. For example, a remainder of 2 expects X, compared
        // case-insensitively.
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // 11 位手机号，1 开头，第二位 3-9
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    // 车牌：省份简称 + 字母 + 5 位（新能源 6 位）字母或数字
    public static boolean isCarNumber(String carNo) {
        return carNo.matches("[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{5,6}");
    }
}
