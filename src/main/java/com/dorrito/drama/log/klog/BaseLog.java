/*
 * Sends a message to Android's log at a chosen level in pieces of at most MAX_LENGTH characters,
 * so each piece fits in one logcat entry; printDefault cuts the text and printSub picks the Log
 * method for each piece.
 */
package com.dorrito.drama.log.klog;

import android.util.Log;

import com.dorrito.drama.log.LogUtil;

public class BaseLog {

    /**
     * 每段打印的最大长度，android 单行显示的日志长度最大为 4k 大小
     */
    protected static final int MAX_LENGTH = 4000;

    public static void printDefault(int type, String tag, String msg) {
        int index = 0;
        int length = msg.length();
        // Example: a 9000-character message gives countOfSub 2, so the loop prints 0–4000 and
        // 4000–8000 and the trailing call prints 8000–9000; at exactly 8000 characters the
        // trailing piece is an empty string.
        int countOfSub = length / MAX_LENGTH;
        if (countOfSub > 0) {
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + MAX_LENGTH);
                printSub(type, tag, sub);
                index += MAX_LENGTH;
            }
            printSub(type, tag, msg.substring(index, length));
        } else {
            printSub(type, tag, msg);
        }
    }


    /**
     * A type that matches none of the LogUtil constants falls through every case, so nothing is
     * logged.
     */
    private static void printSub(int type, String tag, String msg) {
        switch (type) {
            case LogUtil.V:
                Log.v(tag, msg);
                break;
            case LogUtil.D:
                Log.d(tag, msg);
                break;
            case LogUtil.I:
                Log.i(tag, msg);
                break;
            case LogUtil.W:
                Log.w(tag, msg);
                break;
            case LogUtil.E:
                Log.e(tag, msg);
                break;
            case LogUtil.A:
                Log.wtf(tag, msg);
                break;
        }
    }
}
