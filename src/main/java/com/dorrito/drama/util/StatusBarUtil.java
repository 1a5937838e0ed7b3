/*
 * Applies the app's default status bar through ImmersionBar: a transparent bar with dark icons and
 * text. None of it takes effect until init() ends the chain.
 */
package com.dorrito.drama.util;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 默认状态栏：透明、深色字体。
     * Screens that need another style call ImmersionBar again in initView, which runs later and
     * wins.
     */
    public static void setStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }
}
