/*
 * Groups a card number in fours, so "1234567812345678" becomes "1234 5678 1234 5678" with no
 * trailing space.
 */
package com.bradafen.baselib.util;

/**
 * <p>类描述: 银行卡格式化</p>
 *
 */
public class BankCardFormatter {
    public static String formBankCard (String bankCard) {
        return bankCard.replaceAll("([\\S]{4})(?=\\S)", "$1 ");
    }
}
