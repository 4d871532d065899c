package com.calldorado.android.ad.interfaces;

/**
 * Told whether one ad request of a provider succeeded.
 */
public interface AdLoadListener {

    void onSuccess();

    void onFailed(String reason);
}
