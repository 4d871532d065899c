package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

/**
 * First step of the Vungle chain: init, then load this placement id, then render into the layout.
 * An init error counts as no fill: the callback asks the next network that the config gives.
 */
public class VungleInitCallback implements InitCallback {

    public final VungleAdsUtils adsUtils;
    public final String id;

    public final Activity activity;
    public final LinearLayout layout;

    public VungleInitCallback(VungleAdsUtils adsUtils, String id, Activity activity, LinearLayout layout) {
        this.adsUtils = adsUtils;
        this.id = id;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onSuccess() {
        System.out.println("VungleAdsUtils.onSuccess ");
        // loadAd requires an initialized SDK, so the load is skipped if init has not actually
        // completed.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(id, new VungleLoadAdCallback(this));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        System.out.println("VungleAdsUtils.onError " + throwable.getLocalizedMessage());
        adsUtils.callback.onAdFailed();
    }

    @Override
    public void onAutoCacheAdAvailable(String s) {
    }
}
