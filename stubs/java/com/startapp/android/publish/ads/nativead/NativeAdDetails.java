// Stand-in for com.startapp.android.publish.ads.nativead.NativeAdDetails (StartApp inapp-sdk, not served): none is ever delivered.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public interface NativeAdDetails {
    void sendClick(Context context);
}
