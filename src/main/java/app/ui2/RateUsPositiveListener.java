/*
 * Rate-now handler that opens a separate rating dialog through a new DialogHelper, passing the app
 * icon and false. The alert's own button closes the rate dialog, which then triggers its dismiss
 * listener.
 */
package app.ui2;

import android.content.DialogInterface;

import app.core.DialogHelper;

import com.app.autocallrecorder.R;

public class RateUsPositiveListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public RateUsPositiveListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        new DialogHelper().showRateDialog(activity, activity.getResources()
                .getDrawable(R.drawable.icon_100), false);

    }
}
