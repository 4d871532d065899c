/*
 * On the PREMIUMUPDATE broadcast, when enabled, this handler starts GoogleSyncService; every other
 * intent is forwarded down the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.GoogleSyncService;

public class PremiumUpdateHandler extends ChainHandler
{
    public static final String TAG = PremiumUpdateHandler.class.getSimpleName();
    
    public PremiumUpdateHandler(Context context)
    {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent)
    {
        if (intent.getAction().equals("com.calldorado.android.intent.PREMIUMUPDATE") && isEnabled)
        {
            CalldoradoLogger.d(TAG, " processing intent ...");
            super.currentIntent = intent;
            // The result of getExtras is discarded, so the extras do not reach the service.
            intent.getExtras();
            Intent i = new Intent(context, GoogleSyncService.class);
            try
            {
                // Any failure to start the service is printed and swallowed, and the intent is not
                // forwarded once it has been matched.
                context.startService(i);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (nextHandler != null)
        {
            nextHandler.handleIntent(intent);
        }
    }
}
