/*
 * Answers whether ads are loading by reading the shared waterfall flag in ClientConfig; it keeps
 * no state of its own, so its answer is only as current as that flag.
 */
package com.calldorado.android.ad;

import com.calldorado.android.ClientConfig;

/**
 * Whether ad loading is busy: a waterfall that the ad job or the ad loading service started still runs.
 */
public class AdController {

    private final ClientConfig clientConfig;

    public AdController(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    public boolean isActive() {
        return clientConfig.isWaterfallRunning();
    }
}
