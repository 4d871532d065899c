// Stand-in for com.startapp.android.publish.adsCommon.Ad (StartApp inapp-sdk, not served).
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
