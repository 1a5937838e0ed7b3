// Stand-in for the drama content SDK's DPDramaDetailConfig: only the members this app calls
// (plus listener, for the drama player page).
package com.bytedance.sdk.dp;

/**
 * Settings of a drama player: a mode name (e.g. "common") and the IDPDramaListener that
 * receives its events. Build with {@code DPDramaDetailConfig.obtain(mode).listener(l)}.
 */
public final class DPDramaDetailConfig {

    final String mMode;
    IDPDramaListener mListener;

    private DPDramaDetailConfig(String mode) {
        mMode = mode;
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig(mode);
    }

    public DPDramaDetailConfig listener(IDPDramaListener listener) {
        mListener = listener;
        return this;
    }
}
