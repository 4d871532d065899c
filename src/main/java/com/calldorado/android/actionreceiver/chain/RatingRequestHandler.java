/*
 * On the SEND_RATING_REQ broadcast, when enabled, this handler passes a "review" bundle to
 * CalldoradoCommunicationService; every other intent goes to nextHandler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.service.CalldoradoCommunicationService;

public class RatingRequestHandler extends ChainHandler
{
    public static final String TAG = RatingRequestHandler.class.getSimpleName();

    public RatingRequestHandler(Context context)
    {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.SEND_RATING_REQ") && isEnabled) {
            CalldoradoLogger.d(TAG, " processing intent ...");
            super.currentIntent = intent;

            // The new intent carries only the bundle from getBundle, not the incoming intent's
            // action or extras.
            Intent i = new Intent();
            Bundle b = getBundle("review");
            i.putExtras(b);
            try {
                // A failure to start the work is printed and not rethrown, and a handled intent is
                // not forwarded.
                CalldoradoCommunicationService.startWork(context, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (nextHandler != null) {
            nextHandler.handleIntent(intent);
        }
    }
}
