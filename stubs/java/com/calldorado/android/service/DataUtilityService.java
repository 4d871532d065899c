// Stand-in for the module's scraping service, which looks a number up on the country's public directory site: no site can be reached here.
package com.calldorado.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calldorado.android.CalldoradoApplication;

/**
 * Answers each scraping request (extras country, prefix, number) with the SCRAPPING_COMM_END broadcast that
 * SearchResultHandler reads, carrying the error "no directory site" and no search, then stops.
 */
public class DataUtilityService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendBroadcast(new Intent("com.calldorado.android.intent.SCRAPPING_COMM_END").setPackage(getPackageName())
                .putExtra("senderClidInit", CalldoradoApplication.getInstance(this).getClientConfig().getClid())
                .putExtra("errorString", "no directory site"));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
