package com.bratenix.platform.session;

import android.util.Log;

/**
 * Log output of the push session classes.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
