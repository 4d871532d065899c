/*
 * Handles the positive button of the unblock dialog. It looks the number up in the adapter's
 * ContactsDatabase, deletes the stored row by the normalized number it got back, drops the list
 * entry at the saved position, and then closes the dialog.
 */
package app.blocker.adapter;

import android.content.DialogInterface;

import app.blocklist.ui.BlockedContact;

public class ConfirmUnblockListener implements DialogInterface.OnClickListener {
    public final BlockListAdapter adapter;
    public final String number;
    public final int position;

    public ConfirmUnblockListener(BlockListAdapter adapter, String number, int position) {
        this.adapter = adapter;
        this.number = number;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        if ( dialog != null ) {

            BlockedContact contact = adapter.database.getContact(number);
            // When getContact finds nothing or fails, it returns null; the list is then left
            // unchanged and the dialog still closes.
            if ( contact != null ) {
                adapter.database.removeContact(contact.getNormalizedNumber());
                adapter.removeItem(position);
            }
            dialog.dismiss();

        }
    }
}
