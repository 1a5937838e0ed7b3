/*
 * Converts dp to pixels and reports the window's pixel size from a context's resources.
 */
package com.dorrito.drama.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸与屏幕工具
 */
public class DisplayUtil {

    /**
     * dp 转 px，四舍五入。
     * Uses the system density, so it needs no context.
     */
    public static int dipToPx(float dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds instead of truncating: 10 dp at density 2.75 is 27.5 +
        // 0.5 = 28 px.
        return (int) (dip * density + 0.5f);
    }

    /**
     * Current width in pixels, so it swaps with the height on rotation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
