/*
 * The engine request starts in onCreate, and the answer comes back through onLoaded, which keeps
 * the click link for the tap handler and hands the image URL to Picasso.
 */
package app.adshandler;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.autocallrecorder.R;
import com.squareup.picasso.Picasso;

import app.ads.model.AdSettings;
import app.ads.model.AppHandler;
import app.api.ApiRequest;
import app.core.FinishOnClickListener;
import app.core.InhouseResponseListener;
import app.core.PromoClickListener;
import app.network.model.DataWrapper;

/**
 * The full-page in-house promo, the full-screen ad that the config places last: asks the engine
 * for the in-house ad of the full-screen placement, is told it by AppHandler
 * (InhouseResponseListener), shows its image, opens the ad's link on a tap (PromoClickListener)
 * and closes (FinishOnClickListener).
 */
public class FullPagePromo extends Activity implements AppHandler.AdLoaderListener {
    /**
     * Null until onLoaded runs, so a tap before the answer arrives finds no link.
     */
    public String actionUrl;
    public ImageView imageView;

    public static String getActionUrl(FullPagePromo promo) {
        return promo.actionUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_page_promo);
        imageView = findViewById(R.id.promo_image);
        imageView.setOnClickListener(new PromoClickListener(this));
        findViewById(R.id.promo_close).setOnClickListener(new FinishOnClickListener(this));
        // Type 6 selects the in-house ad path; the placement must be set before setDataWrapper,
        // because that call builds the body from it and sends at once.
        ApiRequest request = new ApiRequest(this, new InhouseResponseListener(this), 6);
        request.setPlacement(AdSettings.fullAds);
        request.setDataWrapper(new DataWrapper());
    }

    @Override
    public void onLoaded(String imageUrl, String clickUrl) {
        actionUrl = clickUrl;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // A missing or empty image URL leaves the image view as the layout defines it, while
            // the click link is still stored.
            Picasso.with(this).load(imageUrl).into(imageView);
        }
    }
}
