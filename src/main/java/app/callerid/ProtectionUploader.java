/*
 * Packs a ConfigEntry as JSON text into the service bundle built for the "package-info" request
 * and hands it to CalldoradoCommunicationService in an Intent.
 */
package app.callerid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.data.ConfigEntry;
import com.calldorado.util.UpgradeHelper;

/**
 * Sends the shared configuration of the apps that carry the caller ID to the server (request "package-info").
 */
public class ProtectionUploader {

    private static final String TAG = "ProtectionUploader";

    public static void upload(Context context, ConfigEntry configEntry) {
        Bundle bundle = UpgradeHelper.getServiceBundle(context, "package-info");
        // String.valueOf turns a null JSON into the text "null" rather than failing.
        bundle.putString("package-info", String.valueOf(ConfigEntry.toJson(configEntry)));
        Intent work = new Intent();
        work.putExtras(bundle);
        try {
            CalldoradoCommunicationService.start(context, work);
        } catch (Exception e) {
            // A failed start is only logged, so the upload is dropped without a retry.
            CalldoradoLogger.error(TAG, "could not start the communication service", e);
        }
    }
}
