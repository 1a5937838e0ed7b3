// Stand-in for the ConsecutiveScroller library's ConsecutiveViewPager: only the members this app calls.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A plain ViewPager meant to sit inside a ConsecutiveScrollerLayout. */
public class ConsecutiveViewPager extends ViewPager {

    /**
     * Adds nothing to ViewPager here; the real ConsecutiveViewPager also reports its current
     * page's scrolling child to the layout.
     */
    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
