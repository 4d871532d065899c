/*
 * Abstract Service base that only declares shared loading state: a queue, a last reason starting
 * at RECOVERED, zeroed counters, maxWaterfalls of 2.
 */
package com.calldorado.android.ad;

import android.app.Service;

import app.callerid.AdQueue;

public abstract class BaseAdLoadingService extends Service {
    public int maxWaterfalls = 2;

    public AdQueue stateHolder = new AdQueue();
    public AdResultSet.AdLoadReason lastLoadReason = AdResultSet.AdLoadReason.RECOVERED;
    public int retryCount = 0;
    public int failureCount = 0;
    public int pendingCount = 0;
    public boolean active = false;
}
