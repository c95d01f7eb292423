package com.bradafen.wallet.utils;

/**
 * The wallet's name for baselib's IdCardValidator (15/18-digit ID numbers with check digit).
 */
public class IdCardValidator extends com.bradafen.baselib.util.IdCardValidator {

    public boolean isValid(String idCard) {
        return validate(idCard);
    }
}
