// Stand-in for the drama content SDK's IDPWidget: only the members this app calls (plus
// setCurrentDramaIndex, for the drama player page).
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

/** A widget made by IDPWidgetFactory; its UI is the fragment from {@link #getFragment()}. */
public interface IDPWidget {

    /** The widget's fragment, to be added by the caller. Always the same instance. */
    Fragment getFragment();

    /** Stops playback and timers; the widget reports nothing afterwards. */
    void destroy();

    /**
     * Drama detail widget only (a no-op for the feed): switches to episode index (1-based,
     * clamped to 1..total) and plays it when the fragment is visible.
     */
    default void setCurrentDramaIndex(int index) {
    }
}
