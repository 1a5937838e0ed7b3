/*
 * Image view with a fixed 6dp corner radius. On every draw it rebuilds a rounded-rectangle path
 * from the current size and clips the superclass drawing to that path.
 */
package com.dorrito.drama.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorrito.drama.util.DisplayUtil;

/**
 * 圆角图片
 * Clips everything it draws, drawable and background alike, to a rounded rectangle of the view's
 * full size.
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * 圆角半径，单位 px
     */
    private float radius;
    private final Path path = new Path();
    private final RectF rectF = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = DisplayUtil.dipToPx(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from getWidth and getHeight on each draw, so a resize is picked up
        // without any size-change hook.
        path.reset();
        rectF.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // save/restore keeps the clip from leaking into anything drawn after this view.
        int saveCount = canvas.save();
        canvas.clipPath(path);
        // The image is drawn inside the clip, so anything that falls in the corners outside the
        // rounded path is dropped.
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
