// Stand-in for com.google.android.gms.ads.formats.NativeAd (play-services-ads, not served): no instance is ever made here.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
