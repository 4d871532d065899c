/*
 * Builds clickable image banners for three ad slots: top, native medium and native large. Each
 * create method wraps a full-width ImageView in a LinearLayout, sets up an ApiRequest whose
 * slot-specific callback later fills the image, and attaches a click listener for that slot. The
 * factory instance is the shared state. Create methods record the context and the Activity's
 * display, image loaders read that display's width and store the click URL through the static
 * setters, and click listeners read the URL only when clicked, so a click before a URL arrives
 * opens nothing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.api.ApiRequest;
import app.network.model.DataWrapper;

public class BannerAdFactory {

    /**
     * Display component using which height and width
     * of imageView containing ad-image can be found
     */
    public Display display;

    /**
     * Click urls of each ad type, stored once they are loaded
     */

    public String topBannerUrl;
    /**
     * Like topBannerUrl, these stay null until the matching image loader gets a non-empty click
     * URL. There is one slot per type, so two banners of the same type from one factory share
     * whichever URL arrived last.
     */
    public String nativeMediumUrl;
    public String nativeLargeUrl;

    /**
     * Define Placement Ids for all kind of
     * banners
     */
    public static String topBannerPlacement = "top_banner";
    /**
     * The create methods take the placement as a parameter and do not read these fields
     * themselves.
     */
    public static String nativeMediumPlacement = "native_medium";
    public static String nativeLargePlacement = "native_large";

    /**
     * The instance of Context
     */
    public Context context;

    /**
     * These static accessors take the factory explicitly, so loaders and listeners can read state
     * that another object wrote.
     */
    public static Display getDisplay(BannerAdFactory factory) {
        return factory.display;
    }

    public static String getTopBannerUrl(BannerAdFactory factory) {
        return factory.topBannerUrl;
    }

    public static String getNativeMediumUrl(BannerAdFactory factory) {
        return factory.nativeMediumUrl;
    }

    public static String getNativeLargeUrl(BannerAdFactory factory) {
        return factory.nativeLargeUrl;
    }

    /**
     * Each call overwrites context and display on this factory, so any loader that reads the
     * display afterwards sees the newest one, even for an earlier banner.
     */
    public LinearLayout createTopBanner(Context context, String placement) {
        LinearLayout adContainerLayout;
        ImageView adImageView;

        this.context = context;
        // The cast requires an Activity context; any other Context type throws ClassCastException
        // here.
        display = ((Activity) context).getWindowManager().getDefaultDisplay();


        adImageView = new ImageView(context);
        // One params object is shared by the container and the image: full width, with height
        // taken from the content.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        adContainerLayout = new LinearLayout(context);
        adContainerLayout.setLayoutParams(lp);
        adImageView.setLayoutParams(lp);
        adContainerLayout.addView(adImageView);
        DataWrapper dataWrapper = new DataWrapper();
        // The callback gets this factory plus the image view and container, so it can size the
        // image and store the top click URL on this factory.
        ApiRequest request = new ApiRequest(context, new InhouseBannerCallback(this, context, adImageView, adContainerLayout), 6);
        request.setPlacement(placement);
        request.setDataWrapper(dataWrapper);
        adContainerLayout.setOnClickListener(new TopBannerClickListener(this, context));
        return adContainerLayout;
    }

    public LinearLayout createNativeLargeBanner(Context context, String placement) {
        LinearLayout adContainerLayout;
        ImageView adImageView;

        this.context = context;
        display = ((Activity) context).getWindowManager().getDefaultDisplay();


        adImageView = new ImageView(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        adContainerLayout = new LinearLayout(context);
        adContainerLayout.setLayoutParams(lp);
        adImageView.setLayoutParams(lp);
        adContainerLayout.addView(adImageView);
        DataWrapper dataWrapper = new DataWrapper();
        ApiRequest request = new ApiRequest(context, new NativeLargeBannerCallback(this, context, adImageView, adContainerLayout), 6);
        request.setPlacement(placement);
        request.setDataWrapper(dataWrapper);

        adContainerLayout.setOnClickListener(new NativeLargeClickListener(this, context));
        return adContainerLayout;
    }

    public LinearLayout createNativeMediumBanner(Context context, String placement) {
        LinearLayout adContainerLayout;
        ImageView adImageView;

        this.context = context;
        display = ((Activity) context).getWindowManager().getDefaultDisplay();


        adImageView = new ImageView(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        adContainerLayout = new LinearLayout(context);
        adContainerLayout.setLayoutParams(lp);
        adImageView.setLayoutParams(lp);
        adContainerLayout.addView(adImageView);
        DataWrapper dataWrapper = new DataWrapper();
        ApiRequest request = new ApiRequest(context, new NativeMediumBannerCallback(this, context, adImageView, adContainerLayout), 6);
        request.setPlacement(placement);
        request.setDataWrapper(dataWrapper);

        adContainerLayout.setOnClickListener(new NativeMediumClickListener(this, context));
        return adContainerLayout;
    }

    /**
     * Setters return the value just stored.
     */
    public static String setTopBannerUrl(BannerAdFactory factory, String url) {
        factory.topBannerUrl = url;
        return factory.topBannerUrl;
    }

    public static String setNativeMediumUrl(BannerAdFactory factory, String url) {
        factory.nativeMediumUrl = url;
        return factory.nativeMediumUrl;
    }

    public static String setNativeLargeUrl(BannerAdFactory factory, String url) {
        factory.nativeLargeUrl = url;
        return factory.nativeLargeUrl;
    }
}
