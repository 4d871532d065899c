/*
 * Display listener for AppLovin ads. Nothing happens when an ad is shown, and each hidden ad
 * starts a new load through the provider.
 */
package app.ads;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AdDisplayListener implements AppLovinAdDisplayListener
{
	public final AppLovinAdsProvider appLovinAdsProvider;
	public final Context context;
	
	
	public AdDisplayListener(AppLovinAdsProvider appLovinAdsProvider, Context context)
	{
		this.appLovinAdsProvider = appLovinAdsProvider;
		this.context = context;
	}
	
	
	@Override
	public void adDisplayed(AppLovinAd ad) {}

	@Override
	public void adHidden(AppLovinAd ad)
	{
		// Reloads using the context saved at construction, so the listener must be built with a
		// context that is still valid when the ad is hidden.
		appLovinAdsProvider.loadAd(context);
	}
}
