/*
 * Formats numeric strings and doubles as money text with DecimalFormat; the fen variants divide by
 * 100 first. Double.valueOf throws on null or non-numeric input.
 */
package com.bradafen.baselib.util;

import java.text.DecimalFormat;

/**
 * 数字格式输出
 */

public class NumberFormatUtils {
    public static String formatFenToYuan(String num) {
        // For example, "12345" becomes 123.45 and prints "123.45"; DecimalFormat rounds half-even
        // by default, so extra digits round to two places.
        num = new DecimalFormat("0.00").format(Double.valueOf(num) / 100);
        return num;
    }

    public static String formatAmount(String money) {
        money = new DecimalFormat("0.00").format(Double.valueOf(money));
        return money;
    }

    /**
     * 不显示千分位分割
     */
    public static String formatAmountNoGrouping(double value){
        DecimalFormat decimalFormat=new DecimalFormat("######0.00"); //格式化小数
        return decimalFormat.format(value);
    }

    /**
     * 以指定 pattern format money
     */
    public static String formatWithPattern(String money, String pattern) {
        money = new DecimalFormat(pattern).format(Double.valueOf(money));
        return money;
    }

    /**
     * 以指定 pattern format money（分转元并加单位）
     */
    public static String formatFenWithUnit(String money, String pattern) {
        // For example, "500" with pattern "0.00" gives "5.00元".
        money = new DecimalFormat(pattern).format(Double.valueOf(money) / 100) + "元";
        return money;
    }

}
