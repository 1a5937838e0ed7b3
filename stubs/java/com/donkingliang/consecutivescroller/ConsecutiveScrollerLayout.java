// Stand-in for the ConsecutiveScroller library's ConsecutiveScrollerLayout: only the members this app calls.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical container that stacks any number of children (declared in XML) one under another
 * and scrolls as a whole when they are taller than itself. Children with a height of
 * match_parent get the container's own height (so a pager placed last fills the screen once the
 * content above it has scrolled away); wrap_content children get their full height. A vertical
 * drag scrolls the container first while it can scroll that way, and is otherwise left to the
 * child under the finger. setStickyOffset(int) is kept: it reserves that many pixels at the top
 * of the viewport given to match_parent children.
 */
public class ConsecutiveScrollerLayout extends LinearLayout {

    private int mStickyOffset;
    private int mContentHeight;
    private final int mTouchSlop;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setStickyOffset(int offset) {
        if (offset != mStickyOffset) {
            mStickyOffset = offset;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int content = padV;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    padH + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec;
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                    && heightMode != MeasureSpec.UNSPECIFIED) {
                int viewport = Math.max(0, heightSize - padV - lp.topMargin - lp.bottomMargin
                        - Math.max(0, mStickyOffset));
                childHeightSpec = MeasureSpec.makeMeasureSpec(viewport, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            content += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        mContentHeight = content;
        int width = resolveSize(Math.max(maxWidth + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(content, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Children are simply stacked. Unlike the real library, this stub does not pin children marked
     * sticky to the top while the container scrolls.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int x;
            int hGravity = Gravity.getAbsoluteGravity(lp.gravity, getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (hGravity == Gravity.CENTER_HORIZONTAL) {
                x = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - cw) / 2
                        + lp.leftMargin - lp.rightMargin;
            } else if (hGravity == Gravity.RIGHT) {
                x = width - getPaddingRight() - lp.rightMargin - cw;
            } else {
                x = getPaddingLeft() + lp.leftMargin;
            }
            y += lp.topMargin;
            child.layout(x, y, x + cw, y + ch);
            y += ch + lp.bottomMargin;
        }
        mContentHeight = y + getPaddingBottom();
        scrollTo(getScrollX(), getScrollY());
    }

    private int getScrollRange() {
        return Math.max(0, mContentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, getScrollRange()));
        super.scrollTo(x, clamped);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(mContentHeight, getHeight());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    /** dy > 0: content moves up (finger moves up). */
    private boolean selfCanScroll(float dy) {
        return dy > 0 ? getScrollY() < getScrollRange() : getScrollY() > 0;
    }

    /** Whether some view under (x, y) (coordinates in this layout) can scroll in direction. */
    private boolean childUnderCanScroll(ViewGroup group, float x, float y, int direction) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float cx = x + group.getScrollX() - child.getLeft();
            float cy = y + group.getScrollY() - child.getTop();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) {
                continue;
            }
            if (child.canScrollVertically(direction)) {
                return true;
            }
            if (child instanceof ViewGroup && childUnderCanScroll((ViewGroup) child, cx, cy, direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = mDownY - ev.getY();
                // Once this layout takes a drag it keeps it to the end, and the scroll stops when
                // the container reaches either end. The real ConsecutiveScrollerLayout passes
                // scrolling on between itself and its scrollable children within the same gesture.
                if (!mDragging && Math.abs(dy) > mTouchSlop && selfCanScroll(dy)) {
                    // Pulling down: a child that can still scroll up gets the gesture first.
                    if (dy < 0 && childUnderCanScroll(this, ev.getX(), ev.getY(), -1)) {
                        break;
                    }
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return getScrollRange() > 0;
            case MotionEvent.ACTION_MOVE: {
                float dy = mLastY - ev.getY();
                mLastY = ev.getY();
                if (!mDragging && Math.abs(mDownY - ev.getY()) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollBy(0, (int) dy);
                }
                return true;
            }
            // There is no fling in this stub: scrolling stops when the finger lifts. The real
            // layout keeps scrolling with the release velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
