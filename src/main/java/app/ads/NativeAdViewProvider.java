/*
 * Builds views for native ad slots. Every method trims the size string and returns a new empty
 * LinearLayout, and createAdView falls back to NativeAdsHelper if building that layout throws.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import app.Logger;
import app.ads.model.AdSettings;

public class NativeAdViewProvider
{
	public View createAdView(boolean pr, String size, Activity activity, int mainBgColor, int mainBgboder, int appBgColor, int widthDP, int heightDP)
	{
		// trim runs outside the try, so a null size throws NullPointerException and the fallback
		// does not run.
		size = size.trim();
		
		
		try
		{
			Logger.print("NativeadsQ new Request from  "+size);
			
			Logger.print("log check 1234 pos 3");
			
			// The size only appears in the log, and the slot gets an empty layout.
			return new LinearLayout(activity);
		}
		catch(Exception e)
		{
			// pr selects AdSettings.prNativeAd with true, and otherwise AdSettings.defaultNativeAd
			// with false.
			if (pr)
			{
				return new NativeAdsHelper().loadNativeAds(activity, AdSettings.prNativeAd, true);
			}
			else
			{
				return new NativeAdsHelper().loadNativeAds(activity, AdSettings.defaultNativeAd, false);
			}
		}
	}
	
	
	public View createPlaceholderView(Activity activity, String size)
	{
		size = size.trim();
		// The result does not depend on size.
		return new LinearLayout(activity);
	}
	
	
	public View createLoadingView(Activity activity, String size)
	{
		size = size.trim();
		return new LinearLayout(activity);
	}
}
