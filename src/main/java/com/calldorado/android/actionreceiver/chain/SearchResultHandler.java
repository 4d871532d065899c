/*
 * Handles the end-of-lookup broadcast: when its "senderClidInit" extra equals the sender id in
 * settings, it stores the delivered Search as the last search, and other actions go to the next
 * handler. Unlike the other handlers, it does not check isEnabled.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.data.Search;

public class SearchResultHandler extends ChainHandler {

    public static final String TAG = SearchResultHandler.class.getSimpleName();

    public SearchResultHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.SCRAPPING_COMM_END")) {


            CalldoradoLogger.log(TAG, " processing intent ...");
            currentIntent = intent;

            String senderClid = null;
            // A failure to read the extra is logged and leaves senderClid null, so the result is
            // ignored.
            try{
                senderClid = currentIntent.getStringExtra("senderClidInit");
            }catch(Exception e){
                CalldoradoLogger.log(TAG, "No senderPid - old client");
            }

            // A null or mismatched sender id drops the broadcast without passing it down the
            // chain.
            if (senderClid != null && senderClid.equals(application.getSettings().getSenderClid())) {

                String error = currentIntent.getStringExtra("errorString");
                Search search = (Search) currentIntent.getSerializableExtra("search");

                CalldoradoLogger.log(TAG, "search = " + search + ": errors = " + error);

                // The write is made inside a synchronized block on searchLock's monitor. A null
                // search leaves the stored value as it was.
                synchronized (searchLock) {
                    CalldoradoLogger.log(TAG, "Lock held by processSearch: " + searchLock.isHeldByCurrentThread());
                    if (search != null) {
                        application.getSettings().setLastSearch(search);
                    }
                }
            }

        } else {
            if (nextHandler != null) {
                nextHandler.handleIntent(intent);
            }
        }
    }
}
