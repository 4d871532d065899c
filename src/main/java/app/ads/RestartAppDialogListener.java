/*
 * Dialog button that restarts the app: a click asks a fresh AdsManager to restart toward the
 * static AdSettings.restartTarget, using the stored activity.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

import app.ads.model.AdSettings;

public class RestartAppDialogListener implements DialogInterface.OnClickListener {

    public final AdsManager adsManager;

    public final Activity context;

    public RestartAppDialogListener(AdsManager adsManager, Activity context) {
        this.adsManager = adsManager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        new AdsManager().restartApp(AdSettings.restartTarget, context);
    }
}
