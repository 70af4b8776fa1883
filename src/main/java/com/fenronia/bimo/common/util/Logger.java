/*
 * Thin static wrappers that send debug, info and error messages to Android's Log under the given
 * tag.
 */
package com.fenronia.bimo.common.util;

import android.util.Log;

/**
 * 日志工具
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
