/*
 * Stand-in for advrecyclerview's SwipeableItemAdapter (advrecyclerview is not served): what an
 * adapter answers to RecyclerViewSwipeManager.
 */
package com.h6ah4i.android.widget.advrecyclerview.swipeable;

import android.support.v7.widget.RecyclerView;

public interface SwipeableItemAdapter<VH extends RecyclerView.ViewHolder> {
    /**
     * One of RecyclerViewSwipeManager's REACTION_ values.
     */
    int onGetSwipeReactionType(VH holder, int position, int x, int y);

    /**
     * result is RecyclerViewSwipeManager.RESULT_SWIPED_LEFT or RESULT_SWIPED_RIGHT.
     */
    void onSwipeItem(VH holder, int position, int result);
}
