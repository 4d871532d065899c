/*
 * Tells ItemTouchHelper how rows may move and forwards completed gestures to an ItemTouchAdapter:
 * moves go to moveItem and swipes to removeItem, each with the holders' current adapter positions.
 * The drag direction follows the row's view type, up and down for type 0 and start and end for
 * type 1, and the swipe flags are always zero.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public final class TouchHelperCallback extends ItemTouchHelper.Callback {

    public final ItemTouchAdapter adapter;

    public TouchHelperCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public final int getMovementFlags(final RecyclerView recyclerView,
                                      RecyclerView.ViewHolder holder) {

        // Any view type other than 0 or 1 gets no drag directions, so such rows cannot be dragged.
        final int dragFlags = holder.getItemViewType() == 0 ? ItemTouchHelper.UP | ItemTouchHelper.DOWN
                : holder.getItemViewType() == 1 ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        final int swipeFlags = 0;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView,
                                RecyclerView.ViewHolder srcViewHolder,
                                RecyclerView.ViewHolder targetViewHolder) {
        adapter.moveItem(srcViewHolder.getAdapterPosition(),
                targetViewHolder.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move took place, so it keeps tracking the held
        // row at its new position.
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        adapter.removeItem(holder.getAdapterPosition());
    }
}
