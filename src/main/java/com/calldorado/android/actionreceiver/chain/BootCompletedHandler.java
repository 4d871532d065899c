/*
 * Handles the boot-completed broadcast as one link in a chain of intent handlers. When the action
 * matches and the handler is enabled, it records the boot with StatsReceiver, runs
 * ProtectionTrigger and, for ad loading mode 4, starts ad loading with the reason "REBOOT_INTENT".
 * Any other intent goes to the next handler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.callerid.ProtectionTrigger;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;

public class BootCompletedHandler extends ChainHandler {
  public static final String TAG = "";

  public BootCompletedHandler(Context paramContext) {
    super(paramContext);
  }

  @Override
  public final void handleIntent(Intent intent) {

    // Both the action match and isEnabled are required, so a disabled handler passes even boot
    // intents down the chain.
    if ((intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) && this.isEnabled) {
      CalldoradoLogger.debug(TAG, " processing intent ...");
      this.currentIntent = intent;

      StatsReceiver.onSystemBooted(context);

      new ProtectionTrigger();
      ProtectionTrigger.triggerProtection(context);

      CalldoradoApplication app = CalldoradoApplication.getInstance(context);
      ClientConfig clientConfig = app.getClientConfig();

      if (clientConfig.getAdLoadingMode() == 4){
        // From API 23 the load is scheduled as a job; older devices start the service directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
          AdLoadingJobService.scheduleAdLoadingJob(context, "REBOOT_INTENT");
        }else{
          AdLoadingService.start(context, "REBOOT_INTENT");
        }
      }
    } else {
      if (nextHandler != null){
        nextHandler.handleIntent(intent);
      }
    }
  }
}
