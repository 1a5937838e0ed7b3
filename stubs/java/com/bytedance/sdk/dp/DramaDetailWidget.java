// Part of the stand-in for the drama content SDK (not a class of the SDK itself): the drama
// player widget IDPWidgetFactory.createDramaDetail returns.
package com.bytedance.sdk.dp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays one drama's episodes from a start episode, moving on to the next episode after
 * PLAY_PERIOD_MS of visible play, until the last one. Every episode that starts playing is
 * recorded in the watch history. Reports to the IDPDramaListener of the params' detail config:
 * on first view onDPRequestStart then onDPRequestSuccess (or onDPRequestFail: -1 SDK not
 * started, -2 no drama given, -3 drama not in the catalogue); onDPVideoPlay when an episode
 * starts; onDPVideoPause / onDPVideoContinue when hidden / shown again; onDPVideoCompletion and
 * onDPVideoOver when an episode ends (onDPVideoOver alone when left early by
 * setCurrentDramaIndex or destroy).
 */
final class DramaDetailWidget extends StandInPlayerWidget {

    private final DPWidgetDramaDetailParams mParams;
    private final IDPDramaListener mListener;
    private DPDrama mDrama;
    private int mIndex;
    private int mPendingIndex;
    private String mFailure;

    DramaDetailWidget(DPWidgetDramaDetailParams params) {
        mParams = params;
        DPDramaDetailConfig config = params.mDetailConfig;
        mListener = config != null && config.mListener != null ? config.mListener : new IDPDramaListener() {
        };
        if (params.mIndex > 0) {
            mPendingIndex = params.mIndex;
        } else if (params.mDrama != null && params.mDrama.index > 0) {
            mPendingIndex = params.mDrama.index;
        } else {
            mPendingIndex = 1;
        }
    }

    @Override
    boolean load() {
        Map<String, Object> request = new HashMap<>();
        request.put("drama_id", mParams.mDrama == null ? -1L : mParams.mDrama.id);
        request.put("index", mPendingIndex);
        mListener.onDPRequestStart(request);
        DramaCatalogue catalogue = DPSdk.catalogue();
        if (!DPSdk.isStartSuccess() || catalogue == null) {
            return fail(DPWidgetFactoryImpl.ERROR_NOT_STARTED, DPWidgetFactoryImpl.MSG_NOT_STARTED, request);
        }
        if (mParams.mDrama == null) {
            return fail(DPWidgetFactoryImpl.ERROR_BAD_ARGUMENT, "drama is null", request);
        }
        DPDrama found = catalogue.find(mParams.mDrama.id);
        if (found == null) {
            return fail(-3, "drama not found: " + mParams.mDrama.id, request);
        }
        mDrama = found.copy();
        mIndex = clamp(mPendingIndex);
        mListener.onDPRequestSuccess(Collections.singletonList(info(mDrama, mIndex)));
        return true;
    }

    private boolean fail(int code, String msg, Map<String, Object> request) {
        mFailure = "内容加载失败";
        mListener.onDPRequestFail(code, msg, request);
        return false;
    }

    private int clamp(int index) {
        return Math.max(1, Math.min(index, Math.max(1, mDrama.total)));
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        if (isDestroyed()) {
            return;
        }
        if (mDrama == null) {
            mPendingIndex = index;
            return;
        }
        switchItem(() -> mIndex = clamp(index));
    }

    @Override
    boolean hasCurrent() {
        return mDrama != null;
    }

    @Override
    Map<String, Object> currentInfo() {
        return info(mDrama, mIndex);
    }

    @Override
    boolean moveToNext() {
        if (mIndex < mDrama.total) {
            mIndex++;
            return true;
        }
        return false;
    }

    @Override
    String describe(boolean playing, boolean ended) {
        if (mFailure != null) {
            return mFailure;
        }
        if (mDrama == null) {
            return "加载中…";
        }
        if (ended) {
            return "《" + mDrama.title + "》已全部播完（共" + mDrama.total + "集）";
        }
        return (playing ? "正在播放：" : "即将播放：") + "《" + mDrama.title + "》第" + mIndex
                + "集 / 共" + mDrama.total + "集";
    }

    @Override
    void reportPlay(Map<String, Object> info) {
        DramaHistory history = DPSdk.history();
        if (history != null) {
            history.record(mDrama.id, mIndex);
        }
        mListener.onDPVideoPlay(info);
    }

    @Override
    void reportPause(Map<String, Object> info) {
        mListener.onDPVideoPause(info);
    }

    @Override
    void reportContinue(Map<String, Object> info) {
        mListener.onDPVideoContinue(info);
    }

    @Override
    void reportCompletion(Map<String, Object> info) {
        mListener.onDPVideoCompletion(info);
    }

    @Override
    void reportOver(Map<String, Object> info) {
        mListener.onDPVideoOver(info);
    }
}
