// Stand-in for com.google.android.gms.ads.AdSize (play-services-ads, not served).
package com.google.android.gms.ads;

/**
 * Sizes here carry no width or height, unlike the library's.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
