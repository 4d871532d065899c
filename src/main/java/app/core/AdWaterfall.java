/*
 * Runs one ad request down an ordered list of network configs, one Step per network. askNext
 * builds the Step, and askFull or askView starts that network's SDK with the Step as its callback.
 * The Step's first answer either finishes the request or calls askNext for the next entry. Whether
 * the request is full-screen or a view is decided by container being null. The networks list and
 * the current index are the request's state, so each AdWaterfall carries one request from start to
 * end.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinSdk;
import com.calldorado.android.ad.adaptor.MopubNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.Locale;

import app.ads.AdMobAds;
import app.ads.AppLovinAdsProvider;
import app.ads.BannerAdFactory;
import app.ads.NativeAdsHelper;
import app.ads.NativeAdsLoadCallback;
import app.ads.NativeAdsLoadListener;
import app.ads.SmaatoAdUtils;
import app.ads.StartAppAdController;
import app.ads.StartAppFullAdListener;
import app.ads.VungleAdsUtils;
import app.ads.model.AdSettings;
import app.ads.model.AppConfig;
import app.adshandler.FullPagePromo;

/**
 * One ad request for a placement, asked of the networks that the master config lists for it
 * (AdSettings.adNetworks) in the config's order: a network that answers no fill hands on to the
 * next. With none listed, AdMob alone is asked, with AdSettings' id for the format. A view request
 * fills a container that the screen holds from the start; a full-screen request shows the first ad
 * that comes, or keeps it (AdHelper.ready) for a later show. The in-house ads come last as the
 * config places them: banners from BannerAdFactory, the full-page promo.
 */
public class AdWaterfall {
    static final String TAG = "AdWaterfall";

    public final Activity activity;
    /** full_ads, top_banner, native_large or native_medium (AdSettings' placement names). */
    public final String placement;
    /** Where a view request's ad goes; null for a full-screen request. */
    public final LinearLayout container;
    /** Told whether a full-screen ad came; may be null. */
    public final AdHelper.AdLoadCallback callback;
    public final boolean showOnLoad;
    public final ArrayList<AppConfig> networks = new ArrayList<>();
    /**
     * Index of the network being asked; it starts at -1 so that the first askNext raises it to 0.
     */
    public int current = -1;

    public AdWaterfall(Activity activity, String placement, LinearLayout container, AdHelper.AdLoadCallback callback, boolean showOnLoad) {
        this.activity = activity;
        this.placement = placement;
        this.container = container;
        this.callback = callback;
        this.showOnLoad = showOnLoad;
        // Filtering keeps adNetworks' order, so the config's order is the order of asking; a
        // config whose type differs from this placement is skipped.
        for (AppConfig network : AdSettings.adNetworks) {
            if (placement.equals(network.type)) networks.add(network);
        }
        if (networks.isEmpty()) {
            AppConfig admob = new AppConfig();
            admob.type = placement;
            // The placement picks the fallback ids. fullAds, nativeLarge and nativeMedium each
            // have their own pair, and any other placement, top_banner included, gets the banner
            // pair.
            admob.providerId = placement.equals(AdSettings.fullAds) ? AdSettings.admobFullAds
                    : placement.equals(AdSettings.nativeLarge) ? AdSettings.admobNativeLarge
                    : placement.equals(AdSettings.nativeMedium) ? AdSettings.admobNativeMedium : AdSettings.admobBanner;
            admob.adId = placement.equals(AdSettings.fullAds) ? AdSettings.admobFullAdId
                    : placement.equals(AdSettings.nativeLarge) ? AdSettings.prNativeAd
                    : placement.equals(AdSettings.nativeMedium) ? AdSettings.defaultNativeAd : AdSettings.bannerAdUnitId;
            networks.add(admob);
        }
    }

    /** Asks the next network; past the last one the request ends without an ad. */
    public void askNext() {
        // Clearing first drops any view that the network before left in the container when it
        // failed.
        if (container != null) container.removeAllViews();
        // With two networks, calls raise current to 0 and then 1; the third call makes it 2, equal
        // to the size, and the request ends with onAdFailed.
        if (++current == networks.size()) {
            if (callback != null) callback.onAdFailed();
            return;
        }
        Step step = new Step(networks.get(current));
        Log.d(TAG, placement + " asks " + step.network.providerId + " " + step.id);
        // A Step may fail before askFull or askView returns, so askNext can run again inside this
        // call; the depth is at most the number of networks.
        if (container == null) askFull(step);
        else askView(step);
    }

    private void askFull(Step step) {
        switch (step.name) {
            case "admob":
                AdHelper.getAdMobAds(activity).loadFullAd(activity.getApplicationContext(), step.id, 2, true, step);
                break;
            case "startapp":
                StartAppAdController controller = new StartAppAdController();
                controller.context = activity;
                // The controller carries the Step and the StartAppAd to StartAppFullAdListener.
                controller.callback = step;
                controller.startAppAd = new StartAppAd(activity);
                controller.startAppAd.loadAd(new StartAppFullAdListener(controller));
                break;
            case "vungle":
                step.vungle = new VungleAdsUtils();
                step.vungle.callback = step;
                step.vungle.loadAd(activity, step.id);
                // Until Vungle has started, loadAd asks for nothing.
                if (!Vungle.isInitialized()) step.onAdFailed();
                break;
            case "applovin":
                step.appLovin = new AppLovinAdsProvider();
                step.appLovin.callback = step;
                step.appLovin.loadAd(activity);
                break;
            case "smaato":
                // SmaatoAdUtils has no network behind it: it loads nothing and tells nothing.
                SmaatoAdUtils.getInstance().loadInterstitialAd(activity, step.id);
                step.onAdFailed();
                break;
            case "inhouse":
                // The promo page asks the engine for its ad as it opens.
                step.onAdLoaded();
                break;
            default:
                // A provider name with no case here counts as no fill and hands on to the next
                // network.
                step.onAdFailed();
        }
    }

    private void askView(Step step) {
        boolean large = placement.equals(AdSettings.nativeLarge);
        // Any placement that is neither native_large nor native_medium is treated as a banner.
        boolean banner = !large && !placement.equals(AdSettings.nativeMedium);
        // Native requests switch on the name plus " native", so a config such as "Admob_Native"
        // for native_large lands on "admob native". A network without a view case for this kind
        // falls to default and fails over.
        switch (banner ? step.name : step.name + " native") {
            case "admob":
                // Admob_Banner, Admob_Banner_Large or Admob_Banner_Rectangle.
                AdMobAds ads = new AdMobAds(activity);
                ads.bannerCallback = step;
                // The suffix of provider_id chooses the banner size: "Admob_Banner_Large"
                // lowercases to a name ending in "large", and anything not ending in "large" or
                // "rectangle" gets the standard banner.
                String format = step.network.providerId.toLowerCase(Locale.US);
                container.addView(format.endsWith("large") ? ads.createLargeBanner(activity, step.id)
                        : format.endsWith("rectangle") ? ads.createRectBanner(activity, step.id, placement)
                        : ads.createBanner(activity, step.id));
                // Without an id a standard banner asks for nothing (the missing id is reported).
                if (ads.mAdView == null) step.onAdFailed();
                break;
            case "admob native":
                NativeAdsHelper helper = new NativeAdsHelper();
                helper.callback = step;
                container.addView(helper.loadNativeAds(activity, step.id, large));
                break;
            case "vungle native":
                VungleAdsUtils vungle = new VungleAdsUtils();
                vungle.callback = step;
                container.addView(vungle.createNativeView(activity, step.id));
                break;
            case "applovin native":
                AppLovinAdsProvider appLovin = new AppLovinAdsProvider();
                appLovin.callback = step;
                // AppLovin's listener classes get the container themselves, so the native view is
                // added outside this method; large picks NativeAdsLoadListener, else
                // NativeAdsLoadCallback.
                AppLovinSdk.getInstance(activity).getNativeAdService().loadNativeAds(1, large
                        ? new NativeAdsLoadListener(appLovin, activity, container) : new NativeAdsLoadCallback(appLovin, activity, container));
                break;
            case "mopub native":
                // The Step is MoPub's network listener, so onNativeLoad and onNativeFail below
                // carry the answer.
                MoPubNative moPub = new MoPubNative(activity, step.id, step);
                new MopubNativeAd(activity, moPub).registerRenderer(com.calldorado.android.R.layout.cdo_mopub_native);
                moPub.makeRequest();
                break;
            case "smaato":
            case "smaato native":
                // As for full-screen ads, SmaatoAdUtils' views stay empty.
                SmaatoAdUtils smaato = SmaatoAdUtils.getInstance();
                if (banner) smaato.createBannerAd(activity, step.id);
                else if (large) smaato.createLargeNativeAd(activity, step.id);
                else smaato.createNativeAd(activity, step.id);
                step.onAdFailed();
                break;
            case "inhouse":
                // In-house views fill the container at once, and nothing here calls the Step back,
                // so the request ends with this ad.
                container.addView(new BannerAdFactory().createTopBanner(activity, placement));
                break;
            case "inhouse native":
                BannerAdFactory factory = new BannerAdFactory();
                container.addView(large ? factory.createNativeLargeBanner(activity, placement)
                        : factory.createNativeMediumBanner(activity, placement));
                break;
            default:
                step.onAdFailed();
        }
    }

    /** One network's turn: the first answer it gives counts, later ones (its reloads) don't. */
    public class Step implements AdHelper.AdLoadCallback, MoPubNative.MoPubNativeNetworkListener {
        public final AppConfig network;
        /** The network's part of provider_id, lower case ("admob" of "Admob_Banner"). */
        public final String name;
        public final String id;
        public VungleAdsUtils vungle;
        public AppLovinAdsProvider appLovin;
        /**
         * Set by the first onAdLoaded or onAdFailed; later answers return at once, so a late
         * failure never asks a second network.
         */
        private boolean answered;

        Step(AppConfig network) {
            this.network = network;
            // The provider_id "Vungle_Native" gives the name "vungle"; an id without an underscore
            // is used whole, lowercased.
            name = network.providerId.split("_")[0].toLowerCase(Locale.US);
            // A missing ad id becomes the empty string, so the SDK calls get a non-null id.
            id = network.adId == null ? "" : network.adId;
        }

        @Override
        public void onAdLoaded() {
            if (answered) return;
            answered = true;
            // A view request ends here: the ad view is already in the container and the callback
            // is not told.
            if (container != null) return;
            if (showOnLoad) show(activity);
            else AdHelper.ready = this;
            if (callback != null) callback.onAdLoaded();
        }

        @Override
        public void onAdFailed() {
            if (answered) return;
            answered = true;
            Log.d(TAG, placement + " " + network.providerId + " no fill");
            // Hands the same request to its next network; when this was the last one, askNext
            // reports failure to the callback.
            askNext();
        }

        /** Shows the full-screen ad that this network brought; StartApp's showed as it came. */
        public void show(Activity screen) {
            // Names without a case, startapp and smaato among them, show nothing here.
            switch (name) {
                case "admob":
                    AdHelper.getAdMobAds(screen).showFullAd(screen.getApplicationContext(), id);
                    break;
                case "vungle":
                    vungle.showAd(screen, id);
                    break;
                case "applovin":
                    appLovin.showAd(screen);
                    break;
                case "inhouse":
                    screen.startActivity(new Intent(screen, FullPagePromo.class));
                    break;
            }
        }

        @Override
        public void onNativeLoad(NativeAd nativeAd) {
            // The rendered view is in the container before onAdLoaded marks this Step answered.
            View view = nativeAd.createAdView(activity, container);
            nativeAd.renderAdView(view);
            container.addView(view);
            onAdLoaded();
        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
            onAdFailed();
        }
    }
}
