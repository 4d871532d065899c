/*
 * Handles the block button of BlockContactDialog. It adds the dialog's contact to the block list,
 * pops the fragment back stack if the dialog was opened from a fragment, hides the block view and
 * closes the dialog.
 */
package app.blocklist.ui;

import android.view.View;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class BlockButtonListener implements View.OnClickListener {
    public final BlockContactDialog blockDialog;

    public BlockButtonListener(BlockContactDialog blockDialog) {
        this.blockDialog = blockDialog;
    }

    @Override
    public void onClick(View v) {
        BlockListView.addContact(blockDialog.number, blockDialog.name, BlockContactDialog.getListView(blockDialog), BlockContactDialog.getItems(blockDialog), blockDialog.activity);
        // The back stack is popped only when the dialog came from a fragment, so a dialog shown
        // directly over the activity leaves navigation unchanged.
        if (BlockContactDialog.isFromFragment(blockDialog)) {
            blockDialog.activity.getFragmentManager().popBackStack();
        }
        BlockListView.hideBlockView();
        blockDialog.dismiss();
    }
}
