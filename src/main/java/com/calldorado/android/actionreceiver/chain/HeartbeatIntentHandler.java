/*
 * Refreshes the timestamp of the stored config item named by a heartbeat broadcast's clid extra,
 * and passes any other intent, or every intent while disabled, to nextHandler.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.data.ConfigEntry;
import com.calldorado.data.ConfigItem;

public class HeartbeatIntentHandler extends ChainHandler {
    public static final String TAG = HeartbeatIntentHandler.class.getSimpleName();

    public HeartbeatIntentHandler(Context context_) {
        super(context_);
    }

    @Override
    public final void handleIntent(Intent intent_) {
        if(intent_.getAction().equals("com.calldorado.android.intent.HEARTBEAT") && isEnabled) {
            CalldoradoLogger.d(TAG, " processing intent ...");
            currentIntent = intent_;

            // A missing clid, a missing config entry or an unknown id all end here without
            // forwarding, so a matching heartbeat is always consumed by this handler.
            String clientId = currentIntent.getStringExtra("clid");
            if (clientId != null) {
                ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
                ConfigEntry configEntry = clientConfig.getConfigEntry();
                if (configEntry != null) {
                    ConfigItem configItem = configEntry.getItem(clientId);
                    if (configItem != null) {
                        CalldoradoLogger.i(TAG, "updating timestamp for clid = " + clientId);
                        // The item is changed in place and the whole entry is then passed back to
                        // setConfigEntry, so the client config receives the updated timestamp.
                        configItem.setTimestamp(System.currentTimeMillis());
                        clientConfig.setConfigEntry(configEntry);
                    }
                }
            }
        }
        else if(nextHandler != null)
            nextHandler.handleIntent(intent_);
    }
}
