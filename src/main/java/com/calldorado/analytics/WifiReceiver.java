/*
 * Starts the stat dispatch when a connectivity-change broadcast arrives while the device has a
 * connected Wi-Fi network. Any other action, or a change with no Wi-Fi connection, does nothing.
 */
package com.calldorado.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calldorado.android.CalldoradoLogger;

public class WifiReceiver extends BroadcastReceiver {

	public static final String TAG = WifiReceiver.class.getSimpleName();

	/**
	 * Returns false when the connectivity service or the Wi-Fi NetworkInfo is missing, and logs
	 * the result either way.
	 */
	public final boolean isConnectedToWifi(Context context) {
		boolean connected2WiFi = false;

		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMan != null) {
			NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			connected2WiFi = wifiInfo != null && wifiInfo.isConnected();
		}
		CalldoradoLogger.debug(TAG, "connected2WiFi=" + connected2WiFi);
		return connected2WiFi;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			CalldoradoLogger.debug(TAG, "CONNECTIVITY_ACTION");
			if (isConnectedToWifi(context)) {
				CalldoradoLogger.debug(TAG, "isConnectedViaWifi");
				StatsCommunicationService.startStatDispatch(context);
			}
		}
	}
}
