/*
 * Hides the soft keyboard by passing a view's window token to InputMethodManager.
 */
package com.dorrito.drama.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyboardUtils {

    /**
     * 强制隐藏软键盘
     * Uses the focused view's window, or the decor view when nothing has focus, so it works
     * whichever view opened the keyboard.
     */
    public static void hideInputForce(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard even when the user opened it explicitly; if no keyboard is
        // showing, the call has no effect.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
