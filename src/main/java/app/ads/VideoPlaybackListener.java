/*
 * Video playback listener for AppLovin ads, bound to a provider. The start and end callbacks both
 * have empty bodies, so playback is not tracked.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class VideoPlaybackListener implements AppLovinAdVideoPlaybackListener
{
	public final AppLovinAdsProvider appLovinAdsProvider;
	
	
	public VideoPlaybackListener(AppLovinAdsProvider appLovinAdsProvider)
	{
		this.appLovinAdsProvider = appLovinAdsProvider;
	}
	
	
	@Override
	public void videoPlaybackBegan(AppLovinAd ad) {}

	@Override
	public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {}
}
