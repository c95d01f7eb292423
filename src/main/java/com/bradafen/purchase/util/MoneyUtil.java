package com.bradafen.purchase.util;

import java.math.BigDecimal;

public class MoneyUtil {
    /**
     * 元转换为分
     *
     * @param yuan 元的金额
     * @return 以分为单位的整数金额
     */
    public static int changeY2Fen(String yuan) {
        // The fraction below one fen is dropped, e.g. "12.345" gives 1234. A null string throws
        // NullPointerException and a non-numeric one throws NumberFormatException. Results above
        // the int range wrap around.
        return new BigDecimal(yuan).multiply(new BigDecimal(100)).intValue();
    }
}
