/*
 * Each accepted drag step is forwarded to a RecyclerItemTouchHelper as a from/to pair of adapter
 * positions. While mBlockFirst is true, position 0 is guarded from both sides. getMovementFlags
 * gives its holder no directions, so it cannot be picked up. onMove refuses any drag that targets
 * it, so nothing lands in slot 0.
 */
package com.obrilix.properlyv2.classes.misc.ui.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder in a grid, in all four directions, started by ItemTouchHelper.startDrag. Each move
 * goes to the adapter's onItemMove. The first cell stays in place unless unblockFirst() is called.
 */
public class GridItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final RecyclerItemTouchHelper mAdapter;
    /**
     * Starts true, and unblockFirst only clears it; nothing here sets it back.
     */
    private boolean mBlockFirst = true;

    public GridItemTouchHelperCallback(RecyclerItemTouchHelper adapter) {
        mAdapter = adapter;
    }

    public void unblockFirst() {
        mBlockFirst = false;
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
        // Returning 0 means no drag and no swipe directions, so ItemTouchHelper does not move the
        // item at position 0.
        if (mBlockFirst && viewHolder.getAdapterPosition() == 0) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false leaves the adapter untouched, and the dragged item stays at its current
        // position.
        if (mBlockFirst && target.getAdapterPosition() == 0) {
            return false;
        }
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipe flags are 0 and isItemViewSwipeEnabled returns false, so a swipe gesture does not
        // reach this method.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
