/*
 * Gates clicks with one static timestamp shared across the whole app.
 */
package com.dorrito.drama.util;

/**
 * 防重复点击
 */
public class ClickUtil {

    /**
     * 两次点击的最小间隔，单位毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starts at 0, so the first call is always accepted: any current time minus 0 exceeds 1000.
     */
    private static long lastClickTime = 0;

    /**
     * Returns true when called within MIN_CLICK_DELAY_TIME of the last accepted click. Only an
     * accepted click (false) restarts the window, so tapping repeatedly cannot extend it. The time
     * is shared by every caller.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
