/*
 * Declares callbacks for dismissing the item at a position and for moving an item from one
 * position to another.
 */
package com.obrilix.properlyv2.classes.misc.ui.drag;

/**
 * Interface for ItemTouchHelper
 */
public interface RecyclerItemTouchHelper {
    void onItemDismiss(int position);

    void onItemMove(int fromPosition, int toPosition);
}
