/*
 * Static helpers for form input: regex tests for mobile numbers and six-digit SMS codes, and a
 * length count that weighs non-ASCII characters double. It also adds an input filter that strips
 * emoji and listed symbols from text typed into an EditText.
 */
package com.bradafen.baselib.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入校验与过滤
 */
public class InputUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{6}$");
    // emoji and other characters outside the Basic Multilingual Plane, plus symbols a form field
    // must not take
    private static final Pattern BLOCKED = Pattern.compile("[\\x{10000}-\\x{10ffff}\\ud800-\\udfff\\u2600-\\u27ff<>\"'%;&|\\\\]");

    /** 手机号: 11 位, 以 1 开头, 第二位 3-9 */
    public static boolean isMobileNO(String mobile) {
        // Null is rejected before matching; "13800000000" passes, while a second digit of 0, 1 or
        // 2 fails.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** 短信验证码: 6 位数字 */
    public static boolean isValidSmsCode(String code) {
        return code != null && SMS_CODE.matcher(code).matches();
    }

    /** 字符长度: 汉字等非 ASCII 字符按 2 计, 其余按 1 计 */
    public static int getCharLength(String text) {
        if (text == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 chars, so "a汉" gives 1 + 2 = 3, and an emoji, stored as two surrogate
            // chars, gives 4.
            len += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return len;
    }

    /** 给输入框加上过滤器: 表情和特殊符号不能输入, 已有的过滤器保留 */
    public static void setInputFilter(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence part = source.subSequence(start, end);
                // Returning null keeps the typed text as it is; only when a blocked character is
                // present is a copy without those characters returned.
                if (BLOCKED.matcher(part).find()) {
                    return BLOCKED.matcher(part).replaceAll("");
                }
                return null;
            }
        };
        // The new filter is appended to the existing ones, so each call adds one more filter.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    public static void addFilter(EditText editText) {
        setInputFilter(editText);
    }
}
