/*
 * Adapts the HttpLoggingInterceptorM logger callback to LogUtil.printLog, passing each message and
 * level under one shared tag.
 */
package com.dorrito.drama.log.okHttpLog;

import com.dorrito.drama.log.LogUtil;

public class LogInterceptor implements HttpLoggingInterceptorM.Logger {
    public static String INTERCEPTOR_TAG_STR = "OkHttp";

    public LogInterceptor() {
    }

    public LogInterceptor(String tagStr) {
        // The tag is static, so this constructor changes it for every instance, including ones
        // made earlier.
        INTERCEPTOR_TAG_STR = tagStr;
    }

    @Override
    public void log(String message, int level) {
        LogUtil.printLog(false, level, INTERCEPTOR_TAG_STR, message);
    }
}
