// Stand-in for com.vungle.warren.VungleNativeAd (Vungle publisher-sdk-android, not served): none is ever delivered.
package com.vungle.warren;

import android.view.View;

public interface VungleNativeAd {
    View renderNativeView();

    void setAdVisibility(boolean visible);
}
