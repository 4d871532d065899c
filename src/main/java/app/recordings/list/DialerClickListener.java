/*
 * Shows the exit ad, then opens the phone dialer with an empty ACTION_DIAL intent. Any exception,
 * such as no activity handling the intent, is printed and otherwise ignored.
 */
package app.recordings.list;

import android.content.Intent;
import android.view.View;

public class DialerClickListener implements View.OnClickListener {
    public final RecordingListFragment fragment;

    public DialerClickListener(RecordingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.showExitAd();
            Intent openDialer = new Intent(Intent.ACTION_DIAL);
            fragment.startActivity(openDialer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
