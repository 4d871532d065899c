/*
 * UI-thread task that takes the first ad from a loaded batch, hands it to the provider, and shows
 * the provider's ad view as the only child of the listener's layout.
 */
package app.ads;

import com.applovin.nativeAds.AppLovinNativeAd;

import java.util.List;

public class AddAdViewTask implements Runnable
{
	public final NativeAdsLoadListener nativeAdsLoadListener;
	public final List ads;
	
	
	public AddAdViewTask(NativeAdsLoadListener nativeAdsLoadListener, List ads)
	{
		this.nativeAdsLoadListener=nativeAdsLoadListener;
		this.ads=ads;
	}

	
	@Override
	public void run()
	{
		// Only the first ad is used, so the list must hold at least one AppLovinNativeAd;
		// otherwise get(0) or the cast throws.
		AppLovinNativeAd appLovinNativeAd=(AppLovinNativeAd)ads.get(0);
		nativeAdsLoadListener.appLovinAdsProvider.setNativeAd(appLovinNativeAd);
		// The provider gets the ad and is prepared before createNativeAdView is called.
		nativeAdsLoadListener.appLovinAdsProvider.prepareNativeAdView(nativeAdsLoadListener.context);
		
		
		// replace any previously shown ad view
		if (nativeAdsLoadListener.layout.getChildCount() > 0)
		{
			nativeAdsLoadListener.layout.removeAllViews();
		}
		
		// The new view is built with the listener's context, not the layout's.
		nativeAdsLoadListener.layout.addView(nativeAdsLoadListener.appLovinAdsProvider.createNativeAdView(nativeAdsLoadListener.context));
	}
}
