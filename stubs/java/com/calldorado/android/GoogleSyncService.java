// Stand-in for the caller-ID module's premium sync with Google (a sign-in service, not rebuilt here): it does nothing but let the code that starts it run.
package com.calldorado.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GoogleSyncService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
