/*
 * Keyboard action listener for the number field. The track action id from R.integer.track and the
 * standard search action both run the lookup through LocatorFragment.onTrackClicked and consume
 * the event. Any other action returns false, so the default handling continues.
 */
package app.recordings.list;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.autocallrecorder.R;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final LocatorFragment locator;

    public SearchEditorActionListener(LocatorFragment locator) {
        this.locator = locator;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == v.getResources().getInteger(R.integer.track) || actionId == EditorInfo.IME_ACTION_SEARCH) {
            LocatorFragment.onTrackClicked(locator);
            return true;
        }
        return false;
    }
}
