/*
 * Receives an AdResultSet through onAdLoadingFinished once ad loading has finished.
 */
package app.callerid;

import com.calldorado.android.ad.AdResultSet;

public interface AdLoadListener {
    public void onAdLoadingFinished(AdResultSet adResultSet);
}
