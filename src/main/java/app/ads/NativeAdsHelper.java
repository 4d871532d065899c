/*
 * Requests one native ad from Google Mobile Ads and binds it into inflated layouts. loadNativeAds
 * returns an empty container at once. Depending on install, either an AppInstallAdListener or a
 * ContentAdListener later fills it, while AdMobLoadListener reports a failed load to callback.
 * Those listeners call the static populate methods, which forward to the bind methods; these wire
 * each asset view, fill texts and images, and hide views whose asset is missing. callback must be
 * set before a load can fail, since the failure listener calls it directly.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import app.Logger;
import app.core.AdHelper;
import app.ids.ResourceIds;
import app.ids.StringResources;

public class NativeAdsHelper {
    /** Told when the native ad gets no fill. */
    public AdHelper.AdLoadCallback callback;

    /**
     * install picks the format: true asks only for app-install ads, false only for content ads.
     * ids must be non-null; it is trimmed and used as the ad unit id.
     */
    public View loadNativeAds(final Activity activity, String ids, final boolean install) {

        // MobileAds is initialized on every call with the app id resource, as AdMobAds does in its
        // constructor.
        MobileAds.initialize(activity, activity.getResources().getString(StringResources.admob_app_id));

        ids = ids.trim();

        final LinearLayout adContainer = new LinearLayout(activity);

        Logger.print("requestAppInstallAds "+install+" AdsID "+ids);

        AdLoader.Builder AdLoader = new AdLoader.Builder(activity, ids);
        // The two conditions are exclusive, so exactly one format listener is registered.
        if (install)
            AdLoader.forAppInstallAd(new AppInstallAdListener(this, activity, adContainer));
        if (!install)
            AdLoader.forContentAd(new ContentAdListener(this, activity, adContainer));

        // Video assets start with sound on.
        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(false)
                        .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        AdLoader.withNativeAdOptions(adOptions);

        AdLoader adLoader = AdLoader.withAdListener(new AdMobLoadListener(this))
                .build();

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("CE333D9FC706D7130A6106EF3BF4888F")
                .addTestDevice("FB9B88921F57CC5759CD99013EFFFE8F")
                .addTestDevice("AFDDD3A72AB0F9E9CF90A481E3694C93")
                .addTestDevice("2ABEA7E5CCD3E9FBA236357D81E0DC0E")
                .addTestDevice("0B69177AE47143B4A2D3C22A190A2BA7")
                .addTestDevice("6011B78345F87073005263E3496B18C8")
                .addTestDevice("81BEDD7E40BB811203CE6C7636B8699B")
                .addTestDevice("6C932CCBD849CA2AECDCBA549370D9B4")
                .addTestDevice("1A3C708AD76282B79311D7CB0E00991B")
                .addTestDevice("D924A53DDF9CCC22344E5AF3CB175237")
                .build();

        adLoader.loadAd(adRequest);

        // Returned still empty; the ad appears only when a format listener adds it, so callers
        // must keep this container attached.
        return adContainer;
    }

    public static void populateAppInstallAd(NativeAdsHelper helper, NativeAppInstallAd app, NativeAppInstallAdView view){
        helper.bindAppInstallAd(app, view);
    }

    /**
     * Registers every asset view with the NativeAppInstallAdView, fills the views from the ad, and
     * calls setNativeAd only at the end, once all of them are registered. Views are looked up by
     * ResourceIds constants, so the inflated layout must contain each of them.
     */
    public final void bindAppInstallAd(NativeAppInstallAd appInstall, NativeAppInstallAdView view) {
        // The lifecycle listener's only override, onVideoEnd, just runs the default, so video
        // events change nothing here.
        VideoController vc = appInstall.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener(this));

        view.setHeadlineView(view.findViewById(ResourceIds.appinstall_headline));
        view.setBodyView(view.findViewById(ResourceIds.appinstall_body));
        view.setCallToActionView(view.findViewById(ResourceIds.appinstall_call_to_action));
        view.setIconView(view.findViewById(ResourceIds.appinstall_app_icon));
        view.setPriceView(view.findViewById(ResourceIds.appinstall_price));
        view.setStarRatingView(view.findViewById(ResourceIds.appinstall_stars));
        view.setStoreView(view.findViewById(ResourceIds.appinstall_store));

        ((TextView) view.getHeadlineView()).setText(appInstall.getHeadline());
        ((TextView) view.getBodyView()).setText(appInstall.getBody());
        ((Button) view.getCallToActionView()).setText(appInstall.getCallToAction());
        // The icon drawable is set only when present; otherwise the icon view keeps its layout
        // default.
        if (appInstall.getIcon().getDrawable() != null) {
            ((ImageView) view.getIconView()).setImageDrawable(
                    appInstall.getIcon().getDrawable());
        }

        MediaView mediaView = view.findViewById(ResourceIds.appinstall_media);
        ImageView mainImageView = view.findViewById(ResourceIds.appinstall_image);

        // Video ads register the MediaView and hide the still image. Other ads register the
        // ImageView, hide the MediaView, and show the first image if there is one.
        if (vc.hasVideoContent()) {
            view.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            view.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = appInstall.getImages();
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // A missing price, store or rating makes its view INVISIBLE rather than GONE, so the
        // layout keeps its space.
        if (appInstall.getPrice() == null) {
            view.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            view.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) view.getPriceView()).setText(appInstall.getPrice());
        }

        if (appInstall.getStore() == null) {
            view.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            view.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) view.getStoreView()).setText(appInstall.getStore());
        }

        // The rating is converted to float for the RatingBar, so a rating of 4.5 becomes 4.5f.
        if (appInstall.getStarRating() == null) {
            view.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) view.getStarRatingView())
                    .setRating(appInstall.getStarRating().floatValue());
            view.getStarRatingView().setVisibility(View.VISIBLE);
        }

        view.setNativeAd(appInstall);
    }

    public static void populateContentAd(NativeAdsHelper helper, NativeContentAd app, NativeContentAdView view){
        helper.bindContentAd(app, view);
    }

    /**
     * Same pattern as the app-install binding: wire the asset views, fill the texts, the first
     * image and the logo, then call setNativeAd last. Content ads get no video handling here.
     */
    public final void bindContentAd(NativeContentAd contentAd, NativeContentAdView view) {
        view.setHeadlineView(view.findViewById(ResourceIds.contentad_headline));
        view.setImageView(view.findViewById(ResourceIds.contentad_image));
        view.setBodyView(view.findViewById(ResourceIds.contentad_body));
        view.setCallToActionView(view.findViewById(ResourceIds.contentad_call_to_action));
        view.setLogoView(view.findViewById(ResourceIds.contentad_logo));
        view.setAdvertiserView(view.findViewById(ResourceIds.contentad_advertiser));

        ((TextView) view.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) view.getBodyView()).setText(contentAd.getBody());
        ((TextView) view.getCallToActionView()).setText(contentAd.getCallToAction());
        ((TextView) view.getAdvertiserView()).setText(contentAd.getAdvertiser());

        java.util.List<NativeAd.Image> images = contentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) view.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logo = contentAd.getLogo();
        // A missing logo is made INVISIBLE so the layout keeps its spacing.
        if(logo == null) {
            view.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) view.getLogoView()).setImageDrawable(logo.getDrawable());
            view.getLogoView().setVisibility(View.VISIBLE);
        }

        view.setNativeAd(contentAd);
    }
}
