/*
 * Only logs the server's cache switch: any nonzero enableCache value is reported as on, and 0 as
 * off.
 */
package com.calldorado.android;

/**
 * Follows the server's ad cache switch ("enable-cache"): the module keeps loaded ads for later calls only while it is on.
 */
public class CacheController {

    public void onCacheStateChanged(ClientConfig config) {
        CalldoradoLogger.debug("CacheController", "ad cache " + (config.getEnableCache() != 0 ? "on" : "off"));
    }
}
