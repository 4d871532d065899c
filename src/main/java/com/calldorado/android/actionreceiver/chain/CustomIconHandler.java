/*
 * Stores the custom icon name from the "icon" extra of the SET_CUSTOM_ICON broadcast in
 * XMLAttributes, and forwards every other action to the next handler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.XMLAttributes;

public class CustomIconHandler extends ChainHandler {
  public static final String TAG = "";

  public CustomIconHandler(Context paramContext) {
    super(paramContext);
  }

  @Override
  public final void handleIntent(Intent intent) {

    // isEnabled is not checked here, so this action is consumed even when the handler is disabled.
    if ((intent.getAction().equals("com.calldorado.android.intent.SET_CUSTOM_ICON"))) {
      CalldoradoLogger.debug(TAG, " processing intent ...");
      this.currentIntent = intent;

      CalldoradoLogger.debug(TAG, " processing intent ...");
      String customIcon = this.currentIntent.getStringExtra("icon");
      // A missing extra leaves the stored icon unchanged.
      if(customIcon!=null) {
        XMLAttributes.getInstance(context).setCustomIcon(customIcon);
      }

    } else if (nextHandler != null){
      nextHandler.handleIntent(intent);
    }
  }
}
