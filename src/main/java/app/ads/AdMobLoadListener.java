package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Native ad load failures do nothing, so the container stays empty.
 */
public class AdMobLoadListener extends AdListener {

    NativeAdsHelper helper;

    public AdMobLoadListener(NativeAdsHelper helper){
        this.helper = helper;
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }

}
