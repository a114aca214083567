/*
 * Stand-in for advrecyclerview's RecyclerViewTouchActionGuardManager (advrecyclerview is not
 * served): while the item animator runs, it keeps touches from scrolling the list.
 */
package com.h6ah4i.android.widget.advrecyclerview.touchguard;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class RecyclerViewTouchActionGuardManager {
    private boolean mEnabled;
    private boolean mInterceptScrollingWhileAnimationRunning;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setInterceptVerticalScrollingWhileAnimationRunning(boolean intercept) {
        mInterceptScrollingWhileAnimationRunning = intercept;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // This blocks every touch, taps too, while animating; the library blocks only
                // vertical scrolling.
                return mEnabled && mInterceptScrollingWhileAnimationRunning && rv.isAnimating();
            }
        });
    }
}
