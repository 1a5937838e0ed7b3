/*
 * Creates a system toast, moves it to the bottom centre and shows it; the two public methods
 * differ only in duration.
 */
package com.dorrito.drama.toastlib;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Plain system toasts placed at the bottom centre of the screen.
 */
public class ToastLib {

    public static void showShortBottomToast(Context context, String msg) {
        showBottomToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongBottomToast(Context context, String msg) {
        showBottomToast(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * The system's own bottom offset is kept, so the toast sits where a default toast would.
     */
    private static void showBottomToast(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        // The gravity replaces the default position, and the x offset of 0 keeps the toast
        // horizontally centred.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toast.getYOffset());
        toast.show();
    }
}
