// Stand-in for the drama content SDK's DPWidgetDrawParams: only the members this app calls.
package com.bytedance.sdk.dp;

import android.view.View;

/** Settings of the feed widget, chained from {@link #obtain()}. */
public final class DPWidgetDrawParams {

    String mLiveAdCodeId;
    String mLiveNativeAdCodeId;
    int mAdOffset;
    int mDrawContentType;
    int mDrawChannelType;
    boolean mHideFollow;
    boolean mHideChannelName;
    int mTitleTopMargin;
    boolean mHideClose;
    View.OnClickListener mCloseListener;
    IDPDrawListener mListener;
    IDPAdListener mAdListener;
    IDPDramaListener mDramaListener;
    DPDramaDetailConfig mDramaDetailConfig;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams liveAdCodeId(String id) {
        mLiveAdCodeId = id;
        return this;
    }

    public DPWidgetDrawParams liveNativeAdCodeId(String id) {
        mLiveNativeAdCodeId = id;
        return this;
    }

    public DPWidgetDrawParams adOffset(int offset) {
        mAdOffset = offset;
        return this;
    }

    public DPWidgetDrawParams drawContentType(int type) {
        mDrawContentType = type;
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int type) {
        mDrawChannelType = type;
        return this;
    }

    public DPWidgetDrawParams hideFollow(boolean hide) {
        mHideFollow = hide;
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        mHideChannelName = hide;
        return this;
    }

    /** Top margin, in dp, of the title line shown in the player. */
    public DPWidgetDrawParams titleTopMargin(int dp) {
        mTitleTopMargin = dp;
        return this;
    }

    /**
     * hide = false shows a close button in the player; a click calls listener (when given)
     * and then IDPDrawListener.onDPClose().
     */
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        mHideClose = hide;
        mCloseListener = listener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        mListener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener listener) {
        mAdListener = listener;
        return this;
    }

    public DPWidgetDrawParams dramaListener(IDPDramaListener listener) {
        mDramaListener = listener;
        return this;
    }

    public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) {
        mDramaDetailConfig = config;
        return this;
    }
}
