/*
 * Wraps a MoPubNative loader as a native ad of this app and gives it a static renderer, so the ads
 * that loader delivers are drawn into the cdo_mopub_native layout. The loader comes in through the
 * constructor, and the renderer exists only after registerRenderer has run.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;

import com.calldorado.android.R;
import com.calldorado.android.ad.AbstractNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

/**
 * Mopub specific native ad
 */
public class MopubNativeAd extends AbstractNativeAd {

    public MoPubNative moPubNative;
    public MoPubStaticNativeAdRenderer adRenderer;

    public MopubNativeAd(Context context, MoPubNative moPubNative) {
        super(context);
        this.context = context;
        this.moPubNative = moPubNative;
    }

    /**
     * Binds the layout's main image, title, privacy icon and call-to-action views by id, keeps the
     * renderer in adRenderer and registers it on the constructor's loader.
     */
    public void registerRenderer(int renderLayout) {
        final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.cdo_mopub_native)
                .mainImageId(R.id.native_main_image)
                .titleId(R.id.native_title)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .callToActionId(R.id.native_cta)
                .build();

        adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(adRenderer);
    }
}
