/*
 * Stand-in for advrecyclerview's DraggableItemAdapter (advrecyclerview is not served): what an
 * adapter answers to RecyclerViewDragDropManager.
 */
package com.h6ah4i.android.widget.advrecyclerview.draggable;

import android.support.v7.widget.RecyclerView;

public interface DraggableItemAdapter<VH extends RecyclerView.ViewHolder> {
    boolean onCheckCanStartDrag(VH holder, int position, int x, int y);

    boolean onCheckCanDrop(int draggingPosition, int dropPosition);

    void onMoveItem(int fromPosition, int toPosition);
}
