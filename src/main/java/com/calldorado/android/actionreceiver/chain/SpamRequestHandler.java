/*
 * Records a spam report received as a SPAM_REQUEST broadcast, when enabled. The report is stored
 * as an EventModel with a UTC timestamp and an event type taken from the screen_type extra, then a
 * "spam-add" bundle is handed to CalldoradoCommunicationService. Other intents are forwarded down
 * the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.android.db.dao.EventDao;
import com.calldorado.android.db.dao.EventModel;
import com.calldorado.android.service.CalldoradoCommunicationService;

import java.util.Calendar;
import java.util.TimeZone;

public final class SpamRequestHandler
extends ChainHandler {
    public SpamRequestHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.SPAM_REQUEST") && this.isEnabled) {
            this.currentIntent = intent;
            // A missing screen_type reads as 0 and falls to the default COMPLETED type.
            int screenType = intent.getIntExtra("screen_type", 0);
            String spamNumber = intent.getStringExtra("spam-number");
            String spamStatus = intent.getStringExtra("spam-status");
            Object object = Calendar.getInstance().getTime();
            // This sets the time zone on the shared EventModel.DATE_FORMAT itself, so the change
            // persists for every later use of that formatter.
            EventModel.DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
            object = EventModel.DATE_FORMAT.format(object);
            EventModel.EventType eventType = EventModel.EventType.COMPLETED;
            // Values 1, 3, 4, 5 and 6 pick a specific type; 2, 0 and any other value keep
            // COMPLETED.
            switch (screenType) {
                default: {
                    break;
                }
                case 6: {
                    eventType = EventModel.EventType.UNKNOWN;
                    break;
                }
                case 5: {
                    eventType = EventModel.EventType.AUTOSUGGEST;
                    break;
                }
                case 4: {
                    eventType = EventModel.EventType.REDIAL;
                    break;
                }
                case 3: {
                    eventType = EventModel.EventType.MISSED;
                    break;
                }
                // case 1 is the last label, so having no break cannot fall into another case.
                case 1: {
                    eventType = EventModel.EventType.SEARCH;
                }
            }
            // The single object variable is reused for the date, the event and the bundle, which
            // is why it is cast at each use. The two strings from the extras may be null.
            object = new EventModel(eventType, false, false, false, EventModel.EventSource.SPAM, (String)object, spamStatus, spamNumber);
            // The event is stored before the work is started, so it stays recorded even if
            // startWork fails.
            EventDao.getInstance(this.context).insert((EventModel)object);
            object = this.getBundle("spam-add");
            Intent intent2 = new Intent();
            intent2.putExtras((Bundle)object);
            try {
                // A failure here is printed and the method returns; a handled intent is never
                // forwarded.
                CalldoradoCommunicationService.startWork(this.context, intent2);
                return;
            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (this.nextHandler != null) {
            this.nextHandler.handleIntent(intent);
        }
    }
}
