/*
 * When the native loader delivers a content ad, inflates the content layout with no parent, fills
 * it via NativeAdsHelper, and swaps it in as the container's only child. Because no parent is
 * given at inflation, the root's layout attributes are not applied from the container.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import app.ids.LayoutIds;

public class ContentAdListener implements NativeContentAd.OnContentAdLoadedListener {

    NativeAdsHelper helper;
    Activity activity;
    LinearLayout adContainer;

    public ContentAdListener(NativeAdsHelper helper, Activity activity, LinearLayout layout) {
        this.helper = helper;
        this.activity = activity;
        this.adContainer = layout;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAd) {

        NativeContentAdView contentAdView = (NativeContentAdView) activity.getLayoutInflater()
                .inflate(LayoutIds.ad_content, null);

        NativeAdsHelper.populateContentAd(helper, contentAd, contentAdView);
        adContainer.removeAllViews();
        adContainer.addView(contentAdView);
    }

}
