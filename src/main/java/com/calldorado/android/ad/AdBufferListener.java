/*
 * Callback that AdLoadingService calls after each finished waterfall's result has been added to
 * the ad queue.
 */
package com.calldorado.android.ad;

/**
 * Told when a loaded ad has come into the ad buffer.
 */
public interface AdBufferListener {
    void onBufferIncoming();
}
