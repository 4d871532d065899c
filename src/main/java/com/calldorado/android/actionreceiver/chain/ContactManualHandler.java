/*
 * Handles the contact-manual action: if the handler is enabled, it copies the
 * "contact-manual-data" string into the "contact-manual" service bundle and starts the
 * communication service with it. Any other action, or a disabled handler, passes the intent down
 * the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.service.CalldoradoCommunicationService;

public class ContactManualHandler extends ChainHandler {

    public final static String TAG = ContactManualHandler.class.getSimpleName();

    public ContactManualHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Both tests share one condition, so a matching action on a disabled handler goes to
        // nextHandler instead of being dropped.
        if (intent.getAction().equals("com.calldorado.android.intent.CONTACT_MANUAL") && isEnabled) {
            CalldoradoLogger.log(TAG, " processing intent ...");
            currentIntent = intent;
            String contactManualData = currentIntent.getStringExtra("contact-manual-data");

            CalldoradoLogger.log(TAG, "Contact manual json: " + contactManualData);
            // If the extra is missing, handling stops here: nothing is sent and nothing is
            // forwarded.
            if (contactManualData != null) {
                // hand the data to the communication service
                Bundle bundle = getBundle("contact-manual");
                bundle.putString("contact-manual-data", contactManualData);

                Intent serviceIntent = new Intent();
                // The bundle is nested under a single "bundle" extra rather than merged into the
                // intent's extras.
                serviceIntent.putExtra("bundle", bundle);

                try {
                    CalldoradoCommunicationService.start(context, serviceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            if (nextHandler != null) {
                nextHandler.handleIntent(intent);
            }
        }
    }
}
