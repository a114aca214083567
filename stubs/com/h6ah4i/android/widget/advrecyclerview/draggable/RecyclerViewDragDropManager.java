/*
 * Stand-in for advrecyclerview's RecyclerViewDragDropManager (advrecyclerview is not served). It
 * hands the work to RecyclerView's own ItemTouchHelper: a long press starts the drag of an item
 * the adapter lets go, and each step over another item it may drop on moves it there.
 */
package com.h6ah4i.android.widget.advrecyclerview.draggable;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class RecyclerViewDragDropManager {
    private DraggableItemAdapter mAdapter;

    /**
     * The adapter must be a DraggableItemAdapter; it is returned as it is.
     */
    public RecyclerView.Adapter createWrappedAdapter(RecyclerView.Adapter adapter) {
        mAdapter = (DraggableItemAdapter) adapter;
        return adapter;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            @SuppressWarnings("unchecked")
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                int position = holder.getAdapterPosition();
                // The library passes the touch point; here x and y are always 0, so a drag-handle
                // hit test sees only the origin.
                boolean canDrag = position != RecyclerView.NO_POSITION
                        && mAdapter.onCheckCanStartDrag(holder, position, 0, 0);
                return makeMovementFlags(canDrag ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                return mAdapter.onCheckCanDrop(current.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                mAdapter.onMoveItem(holder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }
}
