/*
 * Dialog button handler that closes the whole BlockListView activity, not just the dialog. Which
 * button was pressed is ignored.
 */
package app.blocklist.ui;

import android.content.DialogInterface;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final BlockListView blockListView;
    public CancelDialogListener(BlockListView blockListView) {
        this.blockListView = blockListView;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        blockListView.finish();
    }
}
