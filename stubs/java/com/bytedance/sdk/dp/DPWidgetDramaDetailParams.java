// Part of the stand-in for the drama content SDK: settings of the drama player widget
// (IDPWidgetFactory.createDramaDetail), kept to what the app's player page needs.
package com.bytedance.sdk.dp;

/**
 * Which drama to play, from which episode, with which config:
 * {@code DPWidgetDramaDetailParams.obtain().drama(d).index(3).detailConfig(
 * DPDramaDetailConfig.obtain("common").listener(l))}. Only drama.id is needed; the other
 * fields are taken from the SDK's catalogue. index is 1-based (default: drama.index, else 1).
 */
public final class DPWidgetDramaDetailParams {

    DPDrama mDrama;
    int mIndex;
    DPDramaDetailConfig mDetailConfig;

    private DPWidgetDramaDetailParams() {
    }

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams drama(DPDrama drama) {
        mDrama = drama;
        return this;
    }

    public DPWidgetDramaDetailParams index(int index) {
        mIndex = index;
        return this;
    }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) {
        mDetailConfig = config;
        return this;
    }
}
