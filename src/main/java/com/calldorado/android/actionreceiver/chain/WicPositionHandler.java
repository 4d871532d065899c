/*
 * Saves the integer "wicPosition" extra of the WIC_POSITION broadcast into the client config, and
 * passes any other action to the next handler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoLogger;

public class WicPositionHandler extends ChainHandler {
  public static final String TAG = "";

  public WicPositionHandler(Context paramContext) {
    super(paramContext);
  }

  @Override
  public final void handleIntent(Intent intent) {

    // isEnabled is not consulted here, so the position is saved even when the handler is disabled.
    if ((intent.getAction().equals("com.calldorado.android.intent.WIC_POSITION"))) {
      CalldoradoLogger.debug(TAG, " processing intent ...");
      this.currentIntent = intent;

      // A missing extra stores position 0.
      int position = this.currentIntent.getIntExtra("wicPosition",0);
      application.getClientConfig().setWicPosition(position);

    } else if (nextHandler != null){
      nextHandler.handleIntent(intent);
    }
  }
}
