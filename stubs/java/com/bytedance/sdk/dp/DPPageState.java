// Stand-in for the drama content SDK's DPPageState: only what this app uses.
package com.bytedance.sdk.dp;

/** Feed page state passed to IDPDrawListener.onDPPageStateChanged. */
public enum DPPageState {
    /** The feed became visible to the user. */
    ON_RESUME,
    /** The feed stopped being visible to the user. */
    ON_PAUSE
}
