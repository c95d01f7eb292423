package com.bradafen.wallet.utils;

import android.util.Log;

/**
 * Wallet log output through android.util.Log. e/i/d take (tag, msg); error/info are the
 * same levels under their long names.
 */
public class LogUtils2 {

    public static boolean enabled = true;

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }
}
