/*
 * Click handler for a native ad view that stores the provider, the ad and a context; any tap on
 * the view it is attached to opens that ad's target.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;

public class AdClickLauncher implements View.OnClickListener
{
	public final AppLovinAdsProvider appLovinAdsProvider;
	public final AppLovinNativeAd ad;
	public final Context context;
	
	
	public AdClickLauncher(AppLovinAdsProvider appLovinAdsProvider, AppLovinNativeAd ad, Context context)
	{
		this.appLovinAdsProvider = appLovinAdsProvider;
		this.ad = ad;
		this.context = context;
	}
	

	@Override
	public void onClick(View v)
	{
		// The click target is opened with the context captured at construction, not with the
		// clicked view's context.
		ad.launchClickTarget(context);
	}
}
