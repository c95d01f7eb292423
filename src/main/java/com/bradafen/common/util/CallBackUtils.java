package com.bradafen.common.util;

import android.util.Log;

/**
 * Hands the result of an SDK flow (ETC recharge, card purchase, transit-card top-up) back to the
 * host app. The host registers its BackInter with setBackInter; every CallBackUtils instance
 * reports to that one. Without a registered receiver the result is only logged.
 */
public class CallBackUtils {

    public interface BackInter {
        /**
         * @param result pipe-separated result, e.g. "1|orderNo|time|amount|..."
         * @param type   which flow produced it
         */
        void callBack(String result, int type);
    }

    private static BackInter backInter;

    public static void setBackInter(BackInter inter) {
        backInter = inter;
    }

    public BackInter getBackInter() {
        if (backInter == null) {
            return new BackInter() {
                @Override
                public void callBack(String result, int type) {
                    Log.i("CallBackUtils", "no receiver for result " + type + ": " + result);
                }
            };
        }
        return backInter;
    }
}
