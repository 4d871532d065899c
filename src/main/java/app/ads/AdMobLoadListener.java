package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * A native ad load failure is handed on to the helper's callback, which asks the next network.
 */
public class AdMobLoadListener extends AdListener {

    NativeAdsHelper helper;

    public AdMobLoadListener(NativeAdsHelper helper){
        this.helper = helper;
    }

    @Override
    public void onAdFailedToLoad(int error) {
        helper.callback.onAdFailed();
    }

}
