/*
 * Opens the unblock confirmation for one list row, reading the name and number at click time from
 * the adapter's list at the position captured when the row was bound.
 */
package app.blocker.adapter;

import android.app.Activity;
import android.view.View;

public class UnblockClickListener implements View.OnClickListener {
    public final BlockListAdapter adapter;
    public final int position;
    public UnblockClickListener(BlockListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // Casts the adapter's context to Activity, so the adapter must be built with an Activity
        // or this click throws.
        adapter.showUnblockDialog((Activity) adapter.context, adapter.blockedContacts.get(position).getName(),
                adapter.blockedContacts.get(position).getNumber(), position);
    }
}
