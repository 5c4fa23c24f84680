/*
 * Forwards to android.util.Log, checking Constants.isPrint on each d and v call, so changing the
 * flag takes effect at once.
 */
package com.minerex.stellar.utils;

import android.util.Log;

/**
 * 日志：d、v 只在 Constants.isPrint 为 true 时输出，e 总是输出。消息可以是 null。
 */
public class MyLog {

    public static void d(String tag, String msg) {
        if (Constants.isPrint) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (Constants.isPrint) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
