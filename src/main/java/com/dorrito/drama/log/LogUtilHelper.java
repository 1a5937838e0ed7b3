/*
 * Writes fixed box-drawing border lines through android.util.Log so that a block of log lines can
 * be framed. Callers log the top line first, then the lines between under the same tag, then the
 * bottom line.
 */
package com.dorrito.drama.log;

import android.util.Log;

/**
 * Frame lines drawn around multi-line blocks such as pretty-printed JSON.
 */
public class LogUtilHelper {

    private static final String TOP_BORDER = "╔════════════════════════════════════════════════════════════════════════════════════════";
    private static final String BOTTOM_BORDER = "╚════════════════════════════════════════════════════════════════════════════════════════";

    /**
     * isTop true draws the upper border, false the lower one. Both go out at debug level, like the
     * lines between them.
     */
    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, TOP_BORDER);
        } else {
            Log.d(tag, BOTTOM_BORDER);
        }
    }
}
