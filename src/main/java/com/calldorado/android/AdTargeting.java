/*
 * Holds the host app's demographic data and targeting phone numbers behind setters and a reset
 * that share one lock, so a reset never interleaves with a set; after a reset both fields are null
 * until they are set again.
 */
package com.calldorado.android;

import com.calldorado.data.DemographicInfo;

/**
 * Targeting data that the host app hands to the caller-ID module (TARGETING broadcast), kept for the ad requests.
 */
public class AdTargeting {

    private DemographicInfo demographicInfo;
    private String targetingPhoneNumbers;

    public synchronized void setDemographicInfo(DemographicInfo demographicInfo) {
        this.demographicInfo = demographicInfo;
    }

    public synchronized void setTargetingPhoneNumbers(String targetingPhoneNumbers) {
        this.targetingPhoneNumbers = targetingPhoneNumbers;
    }

    /** Drops the targeting data (after a failed interstitial waterfall). */
    public synchronized void reset() {
        demographicInfo = null;
        targetingPhoneNumbers = null;
    }
}
