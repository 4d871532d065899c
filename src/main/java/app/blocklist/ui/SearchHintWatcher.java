/*
 * Re-filters the block list on each keystroke in a search box. It clears the activity's contact
 * list, reloads every stored contact from the static contactStore, and turns each one into a
 * BlockListItem. It then asks BlockListView to filter with the new text. The box passed to the
 * constructor gets its "Search" hint back when emptied.
 */
package app.blocklist.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class SearchHintWatcher implements TextWatcher {
    public final BlockListView blockListView;
    public final EditText searchBox;

    public SearchHintWatcher(BlockListView blockListView, EditText searchBox) {
        this.blockListView = blockListView;
        this.searchBox = searchBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @SuppressWarnings("all")

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rebuilding from the store each time makes the filter start from all stored contacts, so
        // deleting characters widens the results again.
        BlockListView.getContactList(blockListView).clear();
        BlockListView.setBlockedList(blockListView, BlockListView.contactStore.getAllContacts());

        for (int i = 0; i < BlockListView.getBlockedList(blockListView).size(); i++) {
            // BlockListItem takes the number first. The normalized number, not the raw one,
            // becomes the row's number, and the user name becomes its name.
            BlockListView.getContactList(blockListView).add(new BlockListItem(((BlockedContact) BlockListView.getBlockedList(blockListView).get(i)).getNormalizedNumber(), ((BlockedContact) BlockListView.getBlockedList(blockListView).get(i)).getUserName()));
        }
        int strlen = s.length();
        if (strlen <= 0) {
            searchBox.setHint("Search");
        }
        BlockListView.applyContactFilter(blockListView, strlen, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
