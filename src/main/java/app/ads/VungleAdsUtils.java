/*
 * Loads and plays Vungle ads through one shared instance, falling back to an AdMob interstitial
 * when no Vungle ad can play. loadAd starts Vungle init and, if the SDK is already initialized,
 * requests the placement, whose result VungleLoadListener passes to callback. showAd plays or
 * falls back, then asks for the next ad. createNativeView returns an empty layout that
 * VungleInitCallback fills after init. callback must be set before any load.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;

import app.ads.model.AdSettings;
import app.core.AdHelper;
import app.ids.StringResources;

public class VungleAdsUtils {

    public VungleNativeAd nativeAd=null;
    public AdMobAds adMobAds=null;
    /** Told whether the ad asked for (loadAd or createNativeView) came. */
    public AdHelper.AdLoadCallback callback;

    public static VungleAdsUtils vungleAdsUtils=null;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static VungleAdsUtils getInstance(){
        if (vungleAdsUtils==null)
            vungleAdsUtils = new VungleAdsUtils();
        return vungleAdsUtils;
    }

    public void loadAd(Activity activity, String placement){
        placement=placement.trim();
        String vungleID = activity.getResources().getString(StringResources.vungle_appid);
        Context context = activity.getApplicationContext();
        Vungle.init(vungleID, context, new VungleInitListener(this));
        // If init has not completed by this check, no load is requested in this call. A later
        // loadAd, such as the one at the end of showAd, makes the request.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placement, new VungleLoadListener(this));
        }
    }

    public void showAd(Activity activity, String placement){
        if (Vungle.isInitialized() && Vungle.canPlayAd(placement)) {
            Vungle.playAd(placement, null, new VunglePlayListener(this));
        }else{
            // The AdMob fallback is created once and kept, so its interstitial slots persist
            // across calls.
            if (adMobAds==null)
                adMobAds = new AdMobAds(activity);
            adMobAds.showFullAd(activity, AdSettings.admobFullAdId);
        }
        // Runs after both play and fallback, so the next showAd can find the placement ready.
        loadAd(activity, placement);
    }

    public View createNativeView(Activity activity, String id){
        final LinearLayout nativeLayout = new LinearLayout(activity);
        String vungleID=activity.getResources().getString(StringResources.vungle_appid);
        Context context = activity.getApplicationContext();

        Vungle.init(vungleID, context, new VungleInitCallback(this, id, activity, nativeLayout));

        return nativeLayout;
    }

    public static VungleNativeAd getNativeAd(VungleAdsUtils vungleAdsUtils) {
        return vungleAdsUtils.nativeAd;
    }

    public static VungleNativeAd setNativeAd(VungleAdsUtils vungleAdsUtils, VungleNativeAd nativeAd) {
        vungleAdsUtils.nativeAd = nativeAd;
        return nativeAd;
    }

    public static AdMobAds getAdMobAds(VungleAdsUtils vungleAdsUtils) {
        return vungleAdsUtils.adMobAds;
    }

    public static AdMobAds setAdMobAds(VungleAdsUtils vungleAdsUtils, AdMobAds adMobAds) {
        vungleAdsUtils.adMobAds = adMobAds;
        return adMobAds;
    }
}
