/*
 * On the search action, turns the "phone" extra back into a plain number by decoding it and then
 * decrypting it with the "iv" extra. It then sends a lookup request to the communication service
 * from a background thread. While that thread runs it sits in the shared threadPool; it clears the
 * stored last search and records the manual-search flag before sending. Other actions, or a
 * disabled handler, go to the next handler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.callerid.LockedRunnerThread;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.data.Search;

import java.io.IOException;

public class SearchHandler extends ChainHandler {

    public final static String TAG = SearchHandler.class.getSimpleName();

    public SearchHandler(Context context) {
        super(context);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.SEARCH") && isEnabled) {
            CalldoradoLogger.log(TAG, " processing intent ...");
            currentIntent = intent;
            try {
                String phoneNumber = currentIntent.getStringExtra("phone");
                // Passed to decrypt unchanged; if the sender left it out, it is null.
                byte[] phoneIv = currentIntent.getByteArrayExtra("iv");

                if (phoneNumber != null) {
                    // the number arrives encoded and encrypted with the given iv
                    byte[] byte_encrypt = com.calldorado.util.EncodingUtils.decode(phoneNumber.getBytes("UTF-8"));
                    if (byte_encrypt != null) {
                        final String decryptedNumber = com.calldorado.util.CryptoUtils.decrypt(byte_encrypt, phoneIv);
                        if (decryptedNumber != null) {
                            // flags passed on to the lookup request
                            final boolean isAb = intent.getBooleanExtra("isAb", false);
                            final boolean manualSearch = intent.getBooleanExtra("manualSearch", false);
                            final boolean triggeredFromWic = intent.getBooleanExtra("triggeredFromWic", false);

                            new LockedRunnerThread("Search", false) {

                                @Override
                                public void runTask() {
                                    CalldoradoLogger.log(getLabel(), "Lock count Search: " + searchLock.getHoldCount());
                                    CalldoradoLogger.log(getLabel(), "Lock held by Search: " + searchLock.isHeldByCurrentThread());
                                    // The thread stays in the shared pool only while runTask runs;
                                    // both normal completion and onInterrupt remove it.
                                    threadPool.add(this);
                                    CalldoradoLogger.log(getLabel(), "Threads running while searching: " + threadPool.getCount());

                                    // Clears any earlier result before the new request goes out;
                                    // SearchResultHandler stores the new Search when its broadcast
                                    // arrives.
                                    application.getSettings().setLastSearch((Search) null);

                                    application.getSettings().setManualSearch(manualSearch);

                                    Intent serviceIntent = new Intent();
                                    final Bundle serviceBundle = getBundle("search");

                                    CalldoradoLogger.log(SearchHandler.getTag(), "runner: serviceBundle=" + serviceBundle.toString());

                                    // Unlike the contact-manual handler, the bundle's entries are
                                    // merged straight into the intent's extras, and the number and
                                    // the three flags are added on top.
                                    serviceIntent.putExtras(serviceBundle);
                                    serviceIntent.putExtra("phone", decryptedNumber);
                                    serviceIntent.putExtra("isAb", isAb);
                                    serviceIntent.putExtra("manualSearch", manualSearch);
                                    serviceIntent.putExtra("triggeredFromWic", triggeredFromWic);
                                    // send the lookup request to the communication service
                                    try {
                                        // A failure to start the service is caught, so the pool
                                        // removal below still runs.
                                        CalldoradoCommunicationService.start(context, serviceIntent);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    CalldoradoLogger.log(getLabel(), "Search request is send : phonenumber = " + decryptedNumber + " :  isAB = " + isAb +" nr.OfThreads: " + threadPool.size());
                                    // Removing thread from pool
                                    threadPool.remove(this);
                                    CalldoradoLogger.log(getLabel(), "Threads left in the pool: " + threadPool.getCount());
                                }

                                @Override
                                public void onInterrupt() {
                                    // Removing thread from pool
                                    threadPool.remove(this);
                                    CalldoradoLogger.log(getLabel(), "Threads left in the pool: " + threadPool.getCount());
                                }

                            }.start();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            if (nextHandler != null) {
                nextHandler.handleIntent(intent);
            }
        }
    }


}
