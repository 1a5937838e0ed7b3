/*
 * ViewFlipper that sets a 3-second interval and a half-second vertical slide for every switch.
 * Callers add one child per line, then start and stop the cycling through the two public methods.
 */
package com.dorrito.drama.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 垂直轮播的文字播报
 * Cycles through its child views, normally one TextView per line declared in the layout: the
 * current line slides up and out while the next slides in from below.
 */
public class TextBannerView extends ViewFlipper {

    /**
     * 每条停留时间，单位毫秒
     */
    private static final int INTERVAL = 3000;
    /**
     * 切换动画时长，单位毫秒
     */
    private static final int ANIM_DURATION = 500;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The in animation starts one own height below (1f) and ends in place. The out animation
        // moves from its place to one height above (-1f).
        setInAnimation(createAnimation(1f, 0f));
        setOutAnimation(createAnimation(0f, -1f));
    }

    private Animation createAnimation(float fromYDelta, float toYDelta) {
        // RELATIVE_TO_SELF makes the deltas fractions of the child's own height; X stays at 0, so
        // there is no sideways movement.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 启动轮播
     * With fewer than two lines there is nothing to cycle, so it stays still.
     */
    public void startViewAnimator() {
        // Calling this again while it is already flipping does nothing.
        if (getChildCount() > 1 && !isFlipping()) {
            startFlipping();
        }
    }

    /**
     * 停止轮播，停在当前这一条
     */
    public void stopViewAnimator() {
        stopFlipping();
    }
}
