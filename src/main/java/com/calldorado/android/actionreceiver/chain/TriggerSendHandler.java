/*
 * Handles the TRIGGER_SEND broadcast when enabled by passing its "from" extra, null when absent,
 * to the base handler's notifyEvent. Other intents are forwarded down the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoLogger;

public class TriggerSendHandler extends ChainHandler {
  public static final String TAG = "";

  public TriggerSendHandler(Context paramContext) {
    super(paramContext);
  }

  @Override
  public final void handleIntent(Intent intent) {

    if ((intent.getAction().equals("com.calldorado.android.intent.TRIGGER_SEND")) && this.isEnabled) {
      CalldoradoLogger.debug(TAG, " processing intent ...");
      this.currentIntent = intent;

      String from = this.currentIntent.getStringExtra("from");

      notifyEvent(from);

    } else {
      // A null nextHandler makes this the last link, and unmatched intents are dropped.
      if (nextHandler != null){
        nextHandler.handleIntent(intent);
      }
    }
  }
}
