/*
 * Native ad load listener. On success it posts an AddAdViewTask to the UI thread to place the
 * first ad in the given layout; on failure it logs the error code and calls the provider
 * callback's onAdFailed.
 */
package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.List;

/**
 * This class is used to handle the native ads loaded event.
 */
public class NativeAdsLoadListener implements AppLovinNativeAdLoadListener
{
	public final AppLovinAdsProvider appLovinAdsProvider;
	public final Context context;
	/**
	 * The ad view goes into this container, and any earlier children are removed on each
	 * successful load.
	 */
	public final LinearLayout layout;
	
	
	public NativeAdsLoadListener(final AppLovinAdsProvider appLovinAdsProvider, final Context ctx, final LinearLayout layout)
	{
		this.appLovinAdsProvider = appLovinAdsProvider;
		context = ctx;
		this.layout = layout;
	}
	

    @Override
    public void onNativeAdsFailedToLoad(final int errorCode)
    {
		System.out.println("AppLovinAdsProvider.onNativeAdsFailedToLoad "+errorCode);
		appLovinAdsProvider.callback.onAdFailed();
    }
	

    @Override
    public void onNativeAdsLoaded(final List<AppLovinNativeAd> nativeAds)
    {
        // The whole list goes to the task, which uses only its first element.
        AppLovinSdkUtils.runOnUiThread(new AddAdViewTask(this, nativeAds));
    }
}
