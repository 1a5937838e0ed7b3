// Part of the stand-in for the drama content SDK (not a class of the SDK itself): the
// playback clock shared by its feed and drama player widgets.
package com.bytedance.sdk.dp;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * "Plays" items while its fragment is visible: an item lasts PLAY_PERIOD_MS of visible time
 * (main-thread Handler), then it completes and the widget moves to the next item, if any.
 * Subclasses say what the items are and how events are reported.
 */
abstract class StandInPlayerWidget implements IDPWidget {

    /** How long one episode "plays". */
    static final long PLAY_PERIOD_MS = 10_000L;

    private enum State { IDLE, PLAYING, PAUSED, ENDED }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DPPlayerFragment mFragment = new DPPlayerFragment();
    private final Runnable mCompletion = this::onPeriodElapsed;
    private State mState = State.IDLE;
    private boolean mVisible;
    private boolean mLoaded;
    private boolean mDestroyed;
    private long mRemaining;
    private long mPlayingSince;

    StandInPlayerWidget() {
        mFragment.attachWidget(this);
    }

    @Override
    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mHandler.removeCallbacks(mCompletion);
        if (mState == State.PLAYING || mState == State.PAUSED) {
            reportOver(currentInfo());
        }
        mState = State.ENDED;
        mDestroyed = true;
        mFragment.detachWidget();
    }

    /** Loads the content (reporting the request) and says whether there is something to play. */
    abstract boolean load();

    abstract boolean hasCurrent();

    abstract Map<String, Object> currentInfo();

    /** Moves to the next item; false when there is none. */
    abstract boolean moveToNext();

    /** Text the player shows; playing is true while the current item plays or is paused. */
    abstract String describe(boolean playing, boolean ended);

    abstract void reportPlay(Map<String, Object> info);

    abstract void reportPause(Map<String, Object> info);

    abstract void reportContinue(Map<String, Object> info);

    abstract void reportCompletion(Map<String, Object> info);

    abstract void reportOver(Map<String, Object> info);

    void onVisibilityChanged(boolean visible) {
    }

    /** Click action of a close button in the player, or null for none. */
    View.OnClickListener closeAction() {
        return null;
    }

    final boolean isDestroyed() {
        return mDestroyed;
    }

    final void onViewReady() {
        if (mDestroyed) {
            return;
        }
        if (!mLoaded) {
            mLoaded = true;
            load();
        }
        refreshText();
    }

    final void setVisible(boolean visible) {
        if (mDestroyed || visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (mState == State.IDLE && mLoaded && hasCurrent()) {
                startCurrent();
            } else if (mState == State.PAUSED) {
                mState = State.PLAYING;
                mPlayingSince = SystemClock.uptimeMillis();
                mHandler.postDelayed(mCompletion, mRemaining);
                reportContinue(currentInfo());
            }
        } else if (mState == State.PLAYING) {
            mHandler.removeCallbacks(mCompletion);
            mRemaining = Math.max(0L, mRemaining - (SystemClock.uptimeMillis() - mPlayingSince));
            mState = State.PAUSED;
            reportPause(currentInfo());
        }
        onVisibilityChanged(visible);
        refreshText();
    }

    /**
     * Ends the current item (reporting it over if it had started), applies change, and plays
     * the new current item if the player is visible.
     */
    final void switchItem(Runnable change) {
        if (mDestroyed) {
            return;
        }
        mHandler.removeCallbacks(mCompletion);
        if (mState == State.PLAYING || mState == State.PAUSED) {
            reportOver(currentInfo());
        }
        change.run();
        mState = State.IDLE;
        if (mVisible && mLoaded && hasCurrent()) {
            startCurrent();
        }
        refreshText();
    }

    private void startCurrent() {
        mState = State.PLAYING;
        mRemaining = PLAY_PERIOD_MS;
        mPlayingSince = SystemClock.uptimeMillis();
        mHandler.postDelayed(mCompletion, mRemaining);
        reportPlay(currentInfo());
    }

    private void onPeriodElapsed() {
        if (mDestroyed || mState != State.PLAYING) {
            return;
        }
        Map<String, Object> info = currentInfo();
        reportCompletion(info);
        reportOver(info);
        if (moveToNext()) {
            mState = State.IDLE;
            if (mVisible) {
                startCurrent();
            }
        } else {
            mState = State.ENDED;
        }
        refreshText();
    }

    /** The event map for one episode of a drama. */
    static Map<String, Object> info(DPDrama drama, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("index", index);
        map.put("total", drama.total);
        map.put("type", drama.type);
        return map;
    }

    final void refreshText() {
        mFragment.setText(describe(mState == State.PLAYING || mState == State.PAUSED,
                mState == State.ENDED));
    }
}
