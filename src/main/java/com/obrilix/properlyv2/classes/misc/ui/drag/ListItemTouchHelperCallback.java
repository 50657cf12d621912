/*
 * Lets list rows be dragged up or down only, with no swipe direction. Each step of a drag is
 * passed to a RecyclerItemTouchHelper as the dragged holder's current position and the position it
 * passes over.
 */
package com.obrilix.properlyv2.classes.misc.ui.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder a vertical list, started by ItemTouchHelper.startDrag. Each move goes to the
 * adapter's onItemMove.
 */
public class ListItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final RecyclerItemTouchHelper mAdapter;

    public ListItemTouchHelperCallback(RecyclerItemTouchHelper adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No item is blocked here, unlike the grid callback, so position 0 can be dragged and
        // replaced as well.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the step was applied. A long drag arrives as a
        // series of these calls, each with the holder's current position.
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
