/*
 * Receives row moves as from/to positions, and row removals as a position.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

/**
 * A list whose rows can be dragged to another place or swiped away.
 */
public interface ItemTouchAdapter {

    void moveItem(int fromPosition, int toPosition);

    void removeItem(int position);
}
