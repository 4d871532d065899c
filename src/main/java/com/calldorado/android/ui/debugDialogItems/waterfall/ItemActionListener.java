/*
 * Lets a row's drag handle pass its ViewHolder to the owner, which starts the drag.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the drag handle of a waterfall row is pressed, so the owner can start the drag.
 */
public interface ItemActionListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
