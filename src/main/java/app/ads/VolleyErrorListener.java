/*
 * Error listener for the exception-log request: a failed send is only printed to stdout, so no
 * retry or further callback follows.
 */
package app.ads;

import com.android.volley.VolleyError;

public class VolleyErrorListener implements com.android.volley.Response.ErrorListener {

    public final AdMobAds adMobAds;

    public VolleyErrorListener(AdMobAds adMobAds) {
        this.adMobAds = adMobAds;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        System.out.println("Volley Exception Request onError " + volleyError.getMessage());
    }
}
