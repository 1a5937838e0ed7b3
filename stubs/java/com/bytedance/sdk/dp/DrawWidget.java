// Part of the stand-in for the drama content SDK (not a class of the SDK itself): the feed
// ("draw") widget IDPWidgetFactory.createDraw returns.
package com.bytedance.sdk.dp;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the first episode of each catalogue drama in turn, looping, while its fragment is
 * visible. Reports to the IDPDrawListener: on first view onDPRequestStart, then
 * onDPRequestSuccess + onDPRefreshFinish + onDPPageChange(0) (or onDPRequestFail when the SDK
 * is not started); onDPVideoPlay when an item starts, onDPVideoPause / onDPVideoContinue when
 * the feed is hidden / shown again, and after PLAY_PERIOD_MS of play onDPVideoCompletion,
 * onDPVideoOver, onDPPageChange(next) and onDPVideoPlay(next); onDPPageStateChanged on each
 * visibility change. Never shows an ad.
 */
final class DrawWidget extends StandInPlayerWidget {

    private final DPWidgetDrawParams mParams;
    private final IDPDrawListener mListener;
    private final List<DPDrama> mItems = new ArrayList<>();
    private int mPosition;
    private String mFailure;

    DrawWidget(DPWidgetDrawParams params) {
        mParams = params;
        mListener = params.mListener != null ? params.mListener : new IDPDrawListener() {
        };
    }

    @Override
    boolean load() {
        Map<String, Object> request = new HashMap<>();
        request.put("scene", "draw");
        mListener.onDPRequestStart(request);
        DramaCatalogue catalogue = DPSdk.catalogue();
        if (!DPSdk.isStartSuccess() || catalogue == null) {
            mFailure = "内容加载失败";
            mListener.onDPRequestFail(DPWidgetFactoryImpl.ERROR_NOT_STARTED,
                    DPWidgetFactoryImpl.MSG_NOT_STARTED, request);
            return false;
        }
        for (DPDrama d : catalogue.all()) {
            DPDrama copy = d.copy();
            copy.index = 1;
            mItems.add(copy);
        }
        if (mItems.isEmpty()) {
            mFailure = "暂无内容";
            mListener.onDPRequestFail(-3, "no content", request);
            return false;
        }
        List<Map<String, Object>> maps = new ArrayList<>();
        for (DPDrama d : mItems) {
            maps.add(info(d, 1));
        }
        mListener.onDPRequestSuccess(maps);
        mListener.onDPRefreshFinish();
        reportPageChange();
        return true;
    }

    @Override
    boolean hasCurrent() {
        return !mItems.isEmpty();
    }

    @Override
    Map<String, Object> currentInfo() {
        return info(mItems.get(mPosition), 1);
    }

    @Override
    boolean moveToNext() {
        mPosition = (mPosition + 1) % mItems.size();
        reportPageChange();
        return true;
    }

    private void reportPageChange() {
        mListener.onDPPageChange(mPosition);
        mListener.onDPPageChange(mPosition, currentInfo());
    }

    @Override
    String describe(boolean playing, boolean ended) {
        if (mFailure != null) {
            return mFailure;
        }
        if (mItems.isEmpty()) {
            return "加载中…";
        }
        DPDrama d = mItems.get(mPosition);
        return (playing ? "正在播放：" : "即将播放：") + "《" + d.title + "》第1集";
    }

    @Override
    void reportPlay(Map<String, Object> info) {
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

    @Override
    void onVisibilityChanged(boolean visible) {
        mListener.onDPPageStateChanged(visible ? DPPageState.ON_RESUME : DPPageState.ON_PAUSE);
    }

    @Override
    View.OnClickListener closeAction() {
        if (mParams.mHideClose) {
            return null;
        }
        return v -> {
            if (isDestroyed()) {
                return;
            }
            if (mParams.mCloseListener != null) {
                mParams.mCloseListener.onClick(v);
            }
            mListener.onDPClose();
        };
    }
}
