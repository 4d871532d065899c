package com.calldorado.android.ad;

/**
 * The ad zone of the after-call screen: the waterfall that ad loading runs and that the debug screen shows.
 */
public class AdZoneDefaults {

    public static String getDefaultZoneName() {
        return "completed_in_phonebook_business_bottom";
    }
}
