/*
 * Listener for batches of native ads. A loaded batch is wrapped in an AppLovinNativeAdRunnable,
 * with this listener passed in so the runnable can reach the provider, the context and the target
 * layout.
 */
package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.List;

/**
 * Successful native ad batches go to a UI-thread runnable; load failures are logged and told to
 * the provider's callback.
 */
public class NativeAdsLoadCallback implements AppLovinNativeAdLoadListener
{
	public final AppLovinAdsProvider appLovinAdsProvider;
	public final Context context;
	public final LinearLayout layout;
	
	
	public NativeAdsLoadCallback(AppLovinAdsProvider appLovinAdsProvider, Context context, LinearLayout layout)
	{
		this.appLovinAdsProvider = appLovinAdsProvider;
		this.context = context;
		this.layout = layout;
	}
	
	
	@Override
	public void onNativeAdsFailedToLoad(int errorCode)
	{
		// The error code is only logged; onAdFailed gets no details.
		System.out.println("AppLovinAdsProvider.onNativeAdsFailedToLoad "+errorCode);
		appLovinAdsProvider.callback.onAdFailed();
	}

	@Override
	public void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds)
	{
		System.out.println("AppLovinAdsProvider.onNativeAdsFailedToLoad 001 ");
		
        // Posting through runOnUiThread lets the runnable touch views, which Android allows only
        // on the UI thread.
        AppLovinSdkUtils.runOnUiThread(new AppLovinNativeAdRunnable(this, nativeAds));
	}
}
