package app.ads;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.model.AppHandler;
import app.api.ResponseListener;

/**
 * Receives the placement response and asks AppHandler for the ad, passing a NativeLargeImageLoader
 * that fills these views.
 */
public class NativeLargeBannerCallback implements ResponseListener {

    /**
     * The instance of AdFactory
     */
    public final BannerAdFactory factory;

    /**
     * The instance of Context
     */
    public final Context context;

    /**
     * Layout for setting ad image
     */
    public final LinearLayout layout;

    /**
     * ImageView to receive the ad image
     */
    public final ImageView imageView;

    /**
     * Constructor with holder-info 'layout', 'imageView'
     *
     * @param factory The instance of BannerAdFactory
     * @param context The instance of Context
     * @param iv ImageView to receive ad-image
     * @param layout Layout for putting ad image
     */
    public NativeLargeBannerCallback(BannerAdFactory factory, Context context, ImageView iv, LinearLayout layout) {
        this.factory = factory;
        this.context = context;
        imageView = iv;
        this.layout = layout;
    }

    @Override
    public void onSuccess(Object response, int responseCode, boolean canStop) {
        // On successful response, get the ad url
        System.out.println("here is the response of INHOUSE " + response);
        AppHandler adHandler = new AppHandler();
        // response must be non-null for toString; responseCode and canStop are ignored.
        adHandler.requestAd(context, response.toString(), new NativeLargeImageLoader(this));
    }

    @Override
    public void onFailure(String errorMessage, int errorCode) {
        // Only logs, so the image stays empty and no click URL is stored, leaving clicks with no
        // effect.
        System.out.println("here is the error INHOUSE " + errorMessage);
    }
}
