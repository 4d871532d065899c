/*
 * Load listener that stores a received ad in the provider and tells the provider's callback
 * whether loading succeeded or failed.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AdLoadListener implements AppLovinAdLoadListener
{
	public final AppLovinAdsProvider appLovinAdsProvider;
	
	
	public AdLoadListener(AppLovinAdsProvider appLovinAdsProvider)
	{
		this.appLovinAdsProvider = appLovinAdsProvider;
	}
	
	
	@Override
	public void adReceived(AppLovinAd ad)
	{
		try {
			// The ad is stored before onAdLoaded fires, so the callback runs with the new ad
			// already set.
			appLovinAdsProvider.setLoadedAd(ad);
			appLovinAdsProvider.callback.onAdLoaded();
			System.out.println("AppLovinAdsProvider.adReceived");
		} catch (Exception e) {
			System.out.println("AppLovinAdsProvider.adReceived excep "+e.getMessage());
		}
	}

	@Override
	public void failedToReceiveAd(int errorCode)
	{
		System.out.println("AppLovinAdsProvider.failedToReceiveAd");
		// Unlike adReceived, this call is not wrapped in try/catch, so an exception from the
		// callback reaches the SDK caller.
		appLovinAdsProvider.callback.onAdFailed();
	}
}
