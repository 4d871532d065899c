/*
 * Handles the negative button of the unblock dialog by dismissing it; the adapter it holds is
 * never read and nothing is unblocked.
 */
package app.blocker.adapter;

import android.content.DialogInterface;

public class CancelUnblockListener implements DialogInterface.OnClickListener {
    public final BlockListAdapter adapter;

    public CancelUnblockListener(BlockListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        if ( dialog != null ) {
            dialog.dismiss();
        }
    }
}
