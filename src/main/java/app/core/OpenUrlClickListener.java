/*
 * Acts as a dialog button handler that opens the stored URL through a view intent, then cancels
 * the dialog and optionally finishes the activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final DialogHelper helper;
    public final String url;
    public final Context context;
    public final boolean finishOnClick;

    public OpenUrlClickListener(DialogHelper dialogHelper, String link, Context c, boolean finish) {
        helper = dialogHelper;
        url = link;
        context = c;
        finishOnClick = finish;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent _goin = new Intent(Intent.ACTION_VIEW);
        _goin.setData(Uri.parse(url));
        // The activity is started before the dialog is cancelled. Finishing requires the context
        // to be an Activity.
        context.startActivity(_goin);
        dialog.cancel();
        if (finishOnClick) ((Activity) context).finish();
    }
}
