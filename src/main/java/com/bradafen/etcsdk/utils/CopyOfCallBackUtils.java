package com.bradafen.etcsdk.utils;

import android.util.Log;

/**
 * Hands a one-string result of the ETC card list (e.g. "2|cardNo" to delete a saved card) to the
 * screen that registered a BackInter. Every instance reports to the one registered receiver;
 * without one the result is only logged.
 */
public class CopyOfCallBackUtils {

    public interface BackInter {
        void callBack(String result);
    }

    private static BackInter backInter;

    public static void setBackInter(BackInter inter) {
        backInter = inter;
    }

    public BackInter getBackInter() {
        if (backInter == null) {
            return new BackInter() {
                @Override
                public void callBack(String result) {
                    Log.i("CopyOfCallBackUtils", "no receiver for result " + result);
                }
            };
        }
        return backInter;
    }
}
