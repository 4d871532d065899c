/*
 * Receives every broadcast the module registers for and runs it through a fixed chain of nineteen
 * handlers. For each intent it creates all the handlers anew, links each one to the next in array
 * order, and hands the intent to the first, so the array order decides which handler sees an
 * action first. Any runtime exception from the chain is logged and swallowed, so onReceive always
 * returns normally.
 */
package com.calldorado.android.actionreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.actionreceiver.chain.ActionChain;
import com.calldorado.android.actionreceiver.chain.BannerStateIntentHandler;
import com.calldorado.android.actionreceiver.chain.BootCompletedHandler;
import com.calldorado.android.actionreceiver.chain.ChainHandler;
import com.calldorado.android.actionreceiver.chain.ContactManualHandler;
import com.calldorado.android.actionreceiver.chain.CustomIconHandler;
import com.calldorado.android.actionreceiver.chain.DialHandler;
import com.calldorado.android.actionreceiver.chain.HeartbeatIntentHandler;
import com.calldorado.android.actionreceiver.chain.InitIntentHandler;
import com.calldorado.android.actionreceiver.chain.PackageReplacedHandler;
import com.calldorado.android.actionreceiver.chain.PhoneStateReceiver;
import com.calldorado.android.actionreceiver.chain.PremiumUpdateHandler;
import com.calldorado.android.actionreceiver.chain.RatingRequestHandler;
import com.calldorado.android.actionreceiver.chain.ReEngagementHandler;
import com.calldorado.android.actionreceiver.chain.SearchHandler;
import com.calldorado.android.actionreceiver.chain.SearchResultHandler;
import com.calldorado.android.actionreceiver.chain.SpamRequestHandler;
import com.calldorado.android.actionreceiver.chain.TargetingIntentHandler;
import com.calldorado.android.actionreceiver.chain.TriggerSendHandler;
import com.calldorado.android.actionreceiver.chain.WicPositionHandler;

/**
 * The caller-ID module's manifest receiver: builds the chain of handlers anew for each intent (a handler reads
 * its state in its constructor) and passes the intent to its head; each handler takes its own actions and
 * passes the rest on.
 */
public class ActionReceiver extends BroadcastReceiver {

    private static final String TAG = "ActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are dropped before any handler is constructed, so no handler
        // reads its state for them.
        if (intent == null || intent.getAction() == null) return;
        CalldoradoLogger.debug(TAG, "onReceive " + intent.getAction());
        // Array order is chain order: PhoneStateReceiver gets each intent first and
        // BannerStateIntentHandler gets it last, so moving an entry changes which handlers see an
        // intent before the others.
        ChainHandler[] chain = {
                new PhoneStateReceiver(context),
                new DialHandler(context),
                new TriggerSendHandler(context),
                new WicPositionHandler(context),
                new TargetingIntentHandler(context),
                new RatingRequestHandler(context),
                new ContactManualHandler(context),
                new PackageReplacedHandler(context),
                new HeartbeatIntentHandler(context),
                new SearchResultHandler(context),
                new CustomIconHandler(context),
                new SpamRequestHandler(context),
                new ReEngagementHandler(context),
                new SearchHandler(context),
                new InitIntentHandler(context),
                new PremiumUpdateHandler(context),
                new ActionChain(context),
                new BootCompletedHandler(context),
                new BannerStateIntentHandler(context),
        };
        // Links each handler to the one after it and leaves the last without a next handler; 19
        // handlers make 18 links.
        for (int i = 0; i < chain.length - 1; i++) {
            chain[i].setNextHandler(chain[i + 1]);
        }
        try {
            // Only RuntimeException is caught; Errors still propagate out of onReceive.
            chain[0].handleIntent(intent);
        } catch (RuntimeException e) {
            // EventSender, which tells other apps of this one, has empty tables and throws; that must not stop the app.
            CalldoradoLogger.error(TAG, "handling " + intent.getAction() + " failed", e);
        }
    }
}
