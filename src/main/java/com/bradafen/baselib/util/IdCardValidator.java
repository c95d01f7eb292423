/*
 * Checks a Chinese ID number by length. Eighteen characters must pass a format test, a birth-date
 * test and a checksum test, and fifteen digits a birth-date test; any other length fails. Dates
 * are parsed strictly and may not lie in the future.
 */
package com.bradafen.baselib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验: 15 位老号码 (数字, 出生日期 yyMMdd) 或 18 位号码 (出生日期 yyyyMMdd, 末位 ISO 7064
 * MOD 11-2 校验码, 可为 X)。
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public boolean validate(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (id.length() == 18) {
            return validate18(id);
        } else if (id.length() == 15) {
            // Old numbers hold a two-digit year, so "19" is put in front before the date check.
            return id.matches("\\d{15}") && isDate("19" + id.substring(6, 12));
        }
        return false;
    }

    private boolean validate18(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        if (!isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11 picks the check character; a sum of 167 gives 167 % 11 = 2,
        // so the last character must be X.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them over into
        // March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
