package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the top-banner click URL read at click time; before any URL is stored, clicks do nothing.
 */
public class TopBannerClickListener implements View.OnClickListener {

    public final BannerAdFactory factory;
    public final Context context;

    /**
     * The click listener of generated ad-layout
     *
     * @param factory The instance of AdFactory
     * @param context The instance of Context
     */
    public TopBannerClickListener(BannerAdFactory factory, Context context) {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // On click on the layout, open the ad-url in a browser
        if ((BannerAdFactory.getTopBannerUrl(factory) != null) && (!BannerAdFactory.getTopBannerUrl(factory).isEmpty())) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(BannerAdFactory.getTopBannerUrl(factory)));
            // Needed when the context is not an Activity, or startActivity throws.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        }
    }
}
