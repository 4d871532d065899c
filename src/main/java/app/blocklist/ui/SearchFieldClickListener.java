/*
 * When CallLogFragment's search field is tapped, this clears its hint and shows the cursor.
 * SearchFieldWatcher puts the hint back once the text is empty.
 */
package app.blocklist.ui;

import android.view.View;

public class SearchFieldClickListener implements View.OnClickListener {
    public final CallLogFragment callLogFragment;

    public SearchFieldClickListener(CallLogFragment callLogFragment) {
        this.callLogFragment = callLogFragment;
    }

    @Override
    public void onClick(View v) {
        CallLogFragment.getSearchField(callLogFragment).setHint("");
        CallLogFragment.getSearchField(callLogFragment).setCursorVisible(true);
    }
}
