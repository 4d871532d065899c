/*
 * Click listener that passes a tap on the track button to LocatorFragment.onTrackClicked, which
 * runs the number lookup.
 */
package app.recordings.list;

import android.view.View;

public class TrackClickListener implements View.OnClickListener{

    public final LocatorFragment locator;

    public TrackClickListener(LocatorFragment locator) {
        this.locator = locator;
    }

    @Override
    public void onClick(View v) {
        LocatorFragment.onTrackClicked(this.locator);
    }
}
