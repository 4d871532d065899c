package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calldorado.android.R;
import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.data.AdProfileModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

/**
 * One ad profile's request through its network's SDK: Google's banner ("dfp") and native ad ("dfpnative"), and
 * MoPub's native ad ("mopubnative"). No other provider's SDK is part of this build, so their requests fail at once.
 */
public class NetworkAdLoader extends AdLoader2 {

    private final Context context;
    private final AdProfileModel profile;
    private ViewGroup adView;

    public NetworkAdLoader(Context context, AdProfileModel profile) {
        this.context = context;
        this.profile = profile;
    }

    /** Asks the network for an ad; the listener hears once whether one came. */
    public void load(final AdLoadListener listener) {
        String provider = profile.getSdkProvider();
        if ("dfp".equalsIgnoreCase(provider)) {
            final AdView banner = new AdView(context);
            banner.setAdUnitId(profile.getAdUnitId());
            banner.setAdSize("BANNER".equalsIgnoreCase(profile.getAdSize()) ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
            banner.setAdListener(new AdListener() {
                private boolean reported;

                @Override
                public void onAdLoaded() {
                    if (reported) {
                        return;
                    }
                    reported = true;
                    adView = banner;
                    listener.onSuccess();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (reported) {
                        return;
                    }
                    reported = true;
                    listener.onFailed(describeError(errorCode));
                }
            });
            banner.loadAd(new AdRequest.Builder().build());
        } else if ("dfpnative".equalsIgnoreCase(provider)) {
            new AdLoader.Builder(context, profile.getAdUnitId()).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    NativeContentAdView view = new NativeContentAdView(context, null);
                    TextView headline = new TextView(context);
                    headline.setText(ad.getHeadline());
                    view.addView(headline);
                    view.setHeadlineView(headline);
                    view.setNativeAd(ad);
                    adView = view;
                    listener.onSuccess();
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    listener.onFailed(describeError(errorCode));
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else if ("mopubnative".equalsIgnoreCase(provider)) {
            MoPubNative moPub = new MoPubNative(context, profile.getAdUnitId(), new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd ad) {
                    ViewGroup view = (ViewGroup) ad.createAdView(context, null);
                    ad.renderAdView(view);
                    adView = view;
                    listener.onSuccess();
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    listener.onFailed(errorCode == NativeErrorCode.NETWORK_NO_FILL ? "no fill" : String.valueOf(errorCode));
                }
            });
            new MopubNativeAd(context, moPub).registerRenderer(R.layout.cdo_mopub_native);
            moPub.makeRequest();
        } else {
            listener.onFailed("no SDK for " + provider);
        }
    }

    /** The network's error codes: 0 internal error, 1 invalid request, 2 network error, 3 no fill. */
    private static String describeError(int errorCode) {
        String[] names = {"internal error", "invalid request", "network error", "no fill"};
        return errorCode >= 0 && errorCode < names.length ? names[errorCode] : "error " + errorCode;
    }

    @Override
    public ViewGroup getAdView() {
        return adView;
    }

    @Override
    public String getProviderName() {
        return profile.getSdkProvider();
    }
}
