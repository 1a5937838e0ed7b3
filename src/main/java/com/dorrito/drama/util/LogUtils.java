/*
 * Forwards to android.util.Log: d always uses the fixed tag LogUtils, while w takes the caller's
 * tag.
 */
package com.dorrito.drama.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log for short debug lines.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
