/*
 * Success listener for the exception-log request: the server's reply text is printed to stdout and
 * nothing else.
 */
package app.ads;

public class VolleyResponseListener implements com.android.volley.Response.Listener<String> {

    public final AdMobAds adMobAds;

    public VolleyResponseListener(AdMobAds adMobAds) {
        this.adMobAds = adMobAds;
    }

    @Override
    public void onResponse(String s) {
        System.out.println("Volley Exception Request onResponse  " + s);
    }
}
