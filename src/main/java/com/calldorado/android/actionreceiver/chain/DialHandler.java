/*
 * On the make-call action, opens the dialer with the "phone" extra as a tel: URI; other actions,
 * or a disabled handler, go to the next handler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calldorado.android.CalldoradoLogger;

public class DialHandler extends ChainHandler {

    public final static String TAG = DialHandler.class.getSimpleName();

    public DialHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.MAKE_CALL") && isEnabled) {
            CalldoradoLogger.log(TAG, " processing intent ...");
            currentIntent = intent;
            String phoneNumber = currentIntent.getStringExtra("phone");

            if (phoneNumber != null) {
                CalldoradoLogger.log(TAG, "tel:" + phoneNumber);
                // ACTION_DIAL only shows the number in the dialer, and the user still places the
                // call; "5551234" becomes "tel:5551234".
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));

                // Needed because context need not be an Activity, and Android requires a new task
                // to start an activity from elsewhere.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callIntent);
            }
        } else {

            if (nextHandler != null) {
                nextHandler.handleIntent(intent);
            }
        }
    }


}
