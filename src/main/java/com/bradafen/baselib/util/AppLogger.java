/*
 * The short names i and e forward to the two-argument info and error methods, so every logging
 * call here reaches those same bodies.
 */
package com.bradafen.baselib.util;

/**
 * 日志输出，当前为空实现，不输出任何日志
 */
public class AppLogger {

    public static void info(String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void error(String msg) {
    }

    public static void error(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

}
