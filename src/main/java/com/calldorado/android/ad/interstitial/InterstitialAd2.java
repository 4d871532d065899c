package com.calldorado.android.ad.interstitial;

import android.content.Context;

import com.calldorado.android.AdTargeting;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdContainer;
import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.data.AdProfileModel;

/**
 * Base for provider interstitials. InterstitialSerialLoader sets targeting and the listener, calls
 * load, show and destroy, and tracks shown itself.
 */
public abstract class InterstitialAd2 {


    public Context context;
    public AdLoadListener adListener;
    public AdContainer container;
    public AdTargeting targeting;
    public AdProfileModel profileModel;
    public CalldoradoApplication app = CalldoradoApplication.getInstance(context);
    public InterstitialListener listener;
    public ClientConfig config = app.getClientConfig();
    /**
     * Set by InterstitialSerialLoader right after show(). Once true, the loader refuses to show
     * this interstitial again.
     */
    public boolean shown = false;

    /**
     * Used to load an interstitial
     */
    public abstract void load(Context context);

    /**
     * Used to check if an interstitial expired
     *
     * @return true if expired
     */
    public abstract boolean isExpired();

    /**
     * @return true if the interstitial were actually able to show, otherwise false
     */
    public abstract boolean show();

    /**
     * Destroys the interstitial
     */
    public abstract void destroy();

    /**
     * Called only for "dfp" profiles; for other providers targeting stays null.
     */
    public final void setTargeting(AdTargeting targeting) {
        this.targeting = targeting;
    }

    public final boolean isShown() {
        return shown;
    }

    public final void setListener(InterstitialListener listener) {
        this.listener = listener;
    }
}
