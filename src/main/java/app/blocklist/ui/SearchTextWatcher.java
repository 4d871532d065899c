/*
 * Does the same rebuild and filter as SearchHintWatcher, but restores the hint on the activity's
 * own search field rather than on a field passed in. On each change the contact list is emptied,
 * refilled with one BlockListItem per stored contact from contactStore, and filtered with the
 * current text and its length.
 */
package app.blocklist.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

public class SearchTextWatcher implements TextWatcher {
    public final BlockListView blockListView;

    public SearchTextWatcher(BlockListView blockListView) {
        this.blockListView = blockListView;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        BlockListView.getContactList(this.blockListView).clear();
        BlockListView.setBlockedList(this.blockListView, BlockListView.contactStore.getAllContacts());
        // The loop walks the list that getAllContacts just returned and builds each row from
        // normalized number and user name, number first.
        for (int i = 0; i < BlockListView.getBlockedList(this.blockListView).size(); i++) {
            BlockListView.getContactList(this.blockListView).add(new BlockListItem(((BlockedContact) BlockListView.getBlockedList(this.blockListView).get(i)).getNormalizedNumber(), ((BlockedContact) BlockListView.getBlockedList(this.blockListView).get(i)).getUserName()));
        }

        int strlen = s.length();
        if (strlen <= 0) {
            BlockListView.getSearchText(this.blockListView).setHint("Search");
        }
        BlockListView.applyContactFilter(this.blockListView, strlen, s.toString());
    }
}
