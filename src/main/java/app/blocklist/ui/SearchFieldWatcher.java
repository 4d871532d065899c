/*
 * Runs the CallLogFragment search on every text change, passing the new length and text, and
 * restores the "Search" hint when the field is empty.
 */
package app.blocklist.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchFieldWatcher implements TextWatcher {
    public final CallLogFragment callLogFragment;

    public SearchFieldWatcher(CallLogFragment callLogFragment) {
        this.callLogFragment = callLogFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int strlen = s.length();
        if (strlen <= 0) {
            CallLogFragment.getSearchField(callLogFragment).setHint("Search");
        }
        // This also runs for an empty string, with length 0, so clearing the field triggers a
        // search too.
        CallLogFragment.runSearch(callLogFragment, strlen, s.toString());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
