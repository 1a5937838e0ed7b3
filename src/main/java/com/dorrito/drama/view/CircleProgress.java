/*
 * Draws a progress ring. setProgress stores a value out of 100, schedules a redraw and notifies
 * the optional listener. onDraw recomputes the largest centred square on every pass, then paints
 * the full track and after it a sweep proportional to progress.
 */
package com.dorrito.drama.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorrito.drama.util.DisplayUtil;

/**
 * 圆环进度条
 * A grey track with a coloured arc that starts at twelve o'clock and grows clockwise.
 */
public class CircleProgress extends View {

    private static final int TRACK_COLOR = 0x33FFFFFF;
    private static final int PROGRESS_COLOR = Color.parseColor("#FF1846");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    /**
     * Current value; the sweep is 360 * progress / max, so 25 draws a quarter ring.
     */
    private int progress = 0;
    private final int max = 100;
    private float strokeWidth;

    private OnCircleProgressInter onCircleProgressInter;

    /**
     * 进度变化回调
     */
    public interface OnCircleProgressInter {
        /**
         * @param ratio progress / max, from 0 to 1
         */
        void onProgress(int progress, int max, float ratio);
    }

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 3dp stroke, converted to pixels, is shared by both paints, and onDraw insets the
        // oval by it.
        strokeWidth = DisplayUtil.dipToPx(3);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(TRACK_COLOR);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // Round caps are set only on the progress arc, so its ends look rounded over the flat
        // track.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    public void setOnCircleProgressInter(OnCircleProgressInter onCircleProgressInter) {
        this.onCircleProgressInter = onCircleProgressInter;
    }

    /**
     * @param progress 0 to max (100). The listener hears every call, also when the value did not
     *                 change.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate only schedules onDraw, while the listener below fires synchronously inside
        // this call.
        invalidate();
        if (onCircleProgressInter != null) {
            // Float division: 30 gives a ratio of 0.3, where integer division would give 0.
            onCircleProgressInter.onProgress(progress, max, (float) progress / max);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval, so half its width is kept inside the view.
        float half = strokeWidth / 2;
        // Side of the largest square that fits. A 200x120 view gives size 120, left 40 + half and
        // top 0 + half, and the oval ends up 120 - strokeWidth wide.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Start angle -90 is twelve o'clock because Canvas angles count clockwise from three
        // o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }
}
