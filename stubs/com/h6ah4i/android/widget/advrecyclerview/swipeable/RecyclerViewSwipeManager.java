/*
 * Stand-in for advrecyclerview's RecyclerViewSwipeManager (advrecyclerview is not served). It
 * hands the work to RecyclerView's own ItemTouchHelper: an item swipes the ways the adapter allows,
 * and a finished swipe goes to the adapter.
 */
package com.h6ah4i.android.widget.advrecyclerview.swipeable;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class RecyclerViewSwipeManager {
    public static final int REACTION_CAN_NOT_SWIPE_BOTH = 0;
    public static final int REACTION_CAN_SWIPE_LEFT = 1;
    public static final int REACTION_CAN_SWIPE_RIGHT = 2;
    public static final int REACTION_CAN_SWIPE_BOTH = REACTION_CAN_SWIPE_LEFT | REACTION_CAN_SWIPE_RIGHT;

    public static final int RESULT_SWIPED_LEFT = 1;
    public static final int RESULT_SWIPED_RIGHT = 2;

    private SwipeableItemAdapter mAdapter;

    /**
     * The adapter must be a SwipeableItemAdapter; it is returned as it is.
     */
    public RecyclerView.Adapter createWrappedAdapter(RecyclerView.Adapter adapter) {
        mAdapter = (SwipeableItemAdapter) adapter;
        // The adapter comes back unwrapped here, unlike advrecyclerview, which returns a wrapper
        // adapter.
        return adapter;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            @SuppressWarnings("unchecked")
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                int position = holder.getAdapterPosition();
                // x and y are always 0 here, unlike advrecyclerview, which passes the touch point.
                int reaction = position == RecyclerView.NO_POSITION ? REACTION_CAN_NOT_SWIPE_BOTH
                        : mAdapter.onGetSwipeReactionType(holder, position, 0, 0);
                int flags = ((reaction & REACTION_CAN_SWIPE_LEFT) != 0 ? ItemTouchHelper.LEFT : 0)
                        | ((reaction & REACTION_CAN_SWIPE_RIGHT) != 0 ? ItemTouchHelper.RIGHT : 0);
                return makeMovementFlags(0, flags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                mAdapter.onSwipeItem(holder, holder.getAdapterPosition(),
                        direction == ItemTouchHelper.LEFT ? RESULT_SWIPED_LEFT : RESULT_SWIPED_RIGHT);
            }
        }).attachToRecyclerView(recyclerView);
    }
}
