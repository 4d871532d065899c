/*
 * Click listener that passes a tap on the call-log button to LocatorFragment.onCallLogClicked for
 * the fragment it was built with.
 */
package app.recordings.list;

import android.view.View;

public class CallLogClickListener implements View.OnClickListener{

    public final LocatorFragment locator;

    public CallLogClickListener(LocatorFragment locator) {
        this.locator = locator;
    }

    @Override
    public void onClick(View v) {
        LocatorFragment.onCallLogClicked(this.locator);
    }
}
