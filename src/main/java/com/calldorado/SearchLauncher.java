/*
 * Two senders whose broadcasts reach only this app's package. launchSearch checks the number,
 * registers the listener, marks the client config as a manual search and sends the encrypted
 * SEARCH request. recordCall sends RECORD_CALL with the number, the item id and the start flag,
 * and nothing comes back.
 */
package com.calldorado;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;
import com.calldorado.util.CryptoUtil;
import com.calldorado.util.EncodingUtil;

/**
 * Starts the module's searches outside a call, and hands the in-call window's record button to
 * the host app.
 */
public class SearchLauncher {

    private static final String TAG = SearchLauncher.class.getSimpleName();

    /**
     * A manual search for the number: the module's SEARCH broadcast (number encrypted, as the
     * call-state chain sends it) marked manual; the reply chain shows the result on the activity.
     */
    public static void launchSearch(Activity activity, CDOPhoneNumber number, CDOSearchProcessListener listener,
                                    boolean fromAftercall) {
        // A null, empty or blank number fails at once with ERROR_EMPTY_NUMBER and nothing is sent;
        // listener may be null anywhere in this method.
        if (number == null || number.number == null || number.number.trim().isEmpty()) {
            if (listener != null) listener.onSearchFailed("ERROR_EMPTY_NUMBER");
            return;
        }
        // The reply chain shows the result on this activity and tells the listener.
        com.calldorado.manual_search.ManualSearchNotifier.getInstance(activity).start(activity, number.number.trim(), listener);
        if (listener != null) listener.onSearchStarted();
        // Stored before the broadcast goes out, so the flag is already set when the request is
        // handled.
        CalldoradoApplication.getInstance(activity).getClientConfig().setManualSearch(true);
        byte[] iv = CryptoUtil.generateIv();
        Intent search = new Intent("com.calldorado.android.intent.SEARCH");
        search.setPackage(activity.getPackageName());
        search.putExtra("iv", iv);
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        search.putExtra("phone", EncodingUtil.encode(CryptoUtil.encrypt(number.number.trim().getBytes(), iv)));
        search.putExtra("isAb", false);
        search.putExtra("manualSearch", true);
        // Always the opposite of fromAftercall: a search from the aftercall screen sends false.
        search.putExtra("triggeredFromWic", !fromAftercall);
        CalldoradoLogger.debug(TAG, "manual search, from aftercall " + fromAftercall);
        activity.sendBroadcast(search);
    }

    /** Asks the host app to start (true) or stop recording the call with the number. */
    public static void recordCall(Context context, String phoneNumber, String itemId, boolean start) {
        Intent record = new Intent("com.calldorado.android.intent.RECORD_CALL");
        record.setPackage(context.getPackageName());
        record.putExtra("phoneNumber", phoneNumber);
        record.putExtra("itemId", itemId);
        // false asks the host app to stop recording this number.
        record.putExtra("start", start);
        context.sendBroadcast(record);
    }
}
