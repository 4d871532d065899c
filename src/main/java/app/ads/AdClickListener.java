/*
 * Receives AppLovin ad-click notifications for the provider it was built with, but the click
 * callback has an empty body and takes no action.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

public class AdClickListener implements AppLovinAdClickListener
{
	public final AppLovinAdsProvider appLovinAdsProvider;
	
	
	public AdClickListener(AppLovinAdsProvider appLovinAdsProvider)
	{
		this.appLovinAdsProvider = appLovinAdsProvider;
	}
	
	
	@Override
	public void adClicked(AppLovinAd ad) {}
}
