/*
 * Handles the dialog's cancel button: it turns on the store's delete flag, hides the block view
 * and dismisses the dialog.
 */
package app.blocklist.ui;

import android.view.View;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class CancelButtonListener implements View.OnClickListener {
    public final BlockContactDialog blockDialog;

    public CancelButtonListener(BlockContactDialog blockDialog) {
        this.blockDialog = blockDialog;
    }

    @Override
    public void onClick(View v) {
        // The store is created in the dialog's onCreate, which has run by the time a button can be
        // clicked.
        BlockContactDialog.getBlockStore(blockDialog).setDeleteEnabled(true);
        BlockListView.hideBlockView();
        blockDialog.dismiss();
    }
}
