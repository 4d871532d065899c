/*
 * Opens the history screen for a tapped row of the block list. It shows an ad through the
 * activity's adHelper, reads the row's name and number from the adapter, and starts
 * BlockListHistory with them as extras.
 */
package app.blocklist.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.blocker.adapter.BlockListAdapter;

import com.app.autocallrecorder.callblocker.callblocking.BlockListHistory;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class BlockedItemClickListener implements AdapterView.OnItemClickListener {
    public final BlockListView blockListView;

    public BlockedItemClickListener(BlockListView blockListView) {
        this.blockListView = blockListView;
    }

    /**
     * position indexes the list the adapter shows, which is a filtered copy while a search is on.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ad call comes before the intent is built, so it runs on every tap.
        blockListView.adHelper.showAd(blockListView,false);

        // The list view must be backed by a BlockListAdapter, or this cast throws
        // ClassCastException.
        String groupName = ((BlockListAdapter) parent.getAdapter()).blockedContacts.get(position).getName();
        String groupNumber = ((BlockListAdapter) parent.getAdapter()).blockedContacts.get(position).getNumber();

        // The activity itself serves as the Context for this explicit intent.
        Intent intent = new Intent(blockListView, BlockListHistory.class);
        intent.putExtra("name", groupName);
        intent.putExtra("number", groupNumber);
        blockListView.startActivity(intent);
    }
}
