/*
 * Precache listener for native ad images and video, bound to a provider. All four callbacks,
 * success and failure alike, have empty bodies.
 */
package app.ads;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;

public class AdPrecacheListener implements AppLovinNativeAdPrecacheListener
{
	public final AppLovinAdsProvider appLovinAdsProvider;
	
	
	public AdPrecacheListener(AppLovinAdsProvider appLovinAdsProvider)
	{
		this.appLovinAdsProvider = appLovinAdsProvider;
	}
	

	/**
	 * The error code is not logged, so a precaching failure leaves no trace here.
	 */
	@Override
	public void onNativeAdImagePrecachingFailed(AppLovinNativeAd ad, int errorCode) {}

	@Override
	public void onNativeAdImagesPrecached(AppLovinNativeAd nativeAd) {}

	@Override
	public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd nativeAd, int errorCode) {}

	@Override
	public void onNativeAdVideoPreceached(AppLovinNativeAd ad) {}
}
