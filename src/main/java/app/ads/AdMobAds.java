/*
 * Builds Google Mobile Ads interstitials and three sizes of banner, all with one AdRequest shape
 * that lists fixed test devices. When a banner is requested without a usable id, it can post a
 * report through a shared Volley queue. The constructor initializes MobileAds with the app id
 * resource. Interstitials live in two slots: loadFullAd fills the first, and showFullAd shows
 * whichever slot is loaded and starts a fresh load in the other. Each banner method that builds an
 * AdView stores it in mAdView and hands this instance to its listener, so mAdView names the most
 * recent banner built.
 */
package app.ads;

import android.app.ActionBar;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import com.app.autocallrecorder.R;

import app.Logger;
import app.ads.model.AdSettings;
import app.core.AdHelper;
import app.prefs.AppPreferences;
import app.ids.StringResources;

public class AdMobAds {

    /**
     * Interstitial slots rotated by showFullAd: whichever one is shown stays in its field, while
     * the other field gets a new load.
     */
    public InterstitialAd firstInterstitial , secondInterstitial;
    /**
     * Overwritten by every banner method that builds a view, so it holds only the latest banner.
     */
    public AdView mAdView;
    /** Told when the banner (createBanner, createLargeBanner, createRectBanner) gets no ad. */
    public AdHelper.AdLoadCallback bannerCallback;
    /** Volley queue shared by all reports, created on first use. */
    private static RequestQueue reportQueue;

    /**
     * Trims the id, so the id must be non-null. It creates the interstitial with an
     * InterstitialAdListener carrying this instance, the first flag and the callback, then starts
     * the load and returns at once. The caller keeps the returned ad and checks isLoaded before
     * showing it.
     */
    public final InterstitialAd createInterstitial(final Context context, String id, final int nextAds, final boolean first, final  AdHelper.AdLoadCallback adLoadCallback){
        id=id.trim();
        Logger.print("EngineV2 Startwhyyyy Full ads "+ id+" and context is "+context);
        InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(id);
        mInterstitialAd.setAdListener(new InterstitialAdListener(this, first, adLoadCallback));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("CE333D9FC706D7130A6106EF3BF4888F")
                .addTestDevice("FB9B88921F57CC5759CD99013EFFFE8F")
                .addTestDevice("AFDDD3A72AB0F9E9CF90A481E3694C93")
                .addTestDevice("2ABEA7E5CCD3E9FBA236357D81E0DC0E")
                .addTestDevice("0B69177AE47143B4A2D3C22A190A2BA7")
                .addTestDevice("6011B78345F87073005263E3496B18C8")
                .addTestDevice("81BEDD7E40BB811203CE6C7636B8699B")
                .addTestDevice("6C932CCBD849CA2AECDCBA549370D9B4")
                .addTestDevice("1A3C708AD76282B79311D7CB0E00991B")
                .addTestDevice("D924A53DDF9CCC22344E5AF3CB175237")
                .build();

        // Begin loading your ad.
        mInterstitialAd.loadAd(adRequest);
        // loadAd starts an asynchronous load, so right after it this log normally reports false.
        Logger.print("EngineV2 Request Full is loaded "+mInterstitialAd.isLoaded());
        return  mInterstitialAd;
    }


    /**
     * Every instance calls MobileAds.initialize with the app id from resources, so creating one is
     * enough before any ad is requested.
     */
    public  AdMobAds(Context context) {
        MobileAds.initialize(context, context.getResources().getString(StringResources.admob_app_id));
    }

    /**
     * Only the first slot is filled here; the first flag and the callback reach that ad's
     * listener.
     */
    public void loadFullAd(Context context, String id,final int nextAds, final boolean first, final AdHelper.AdLoadCallback adLoadCallback){
        firstInterstitial = createInterstitial(context, id, 2 , first, adLoadCallback);
    }

    /**
     * For a non-empty id, returns a centered vertical LinearLayout holding a BANNER AdView whose
     * load has started. For a null or empty id, no AdView is built and mAdView is left as it was.
     * An empty layout comes back instead, so callers can add the result without a null check.
     */
    public LinearLayout createBanner(final Context context, String id) {

        if(id!=null && !id.equals("")) {
            System.out.println("RxAds banner 00");
            System.out.println( "RxAds banner 002");
            id = id.trim();
            Logger.print("stage 4 " + id);
            mAdView = new AdView(context);
            mAdView.setAdUnitId(id);
            mAdView.setAdSize(AdSize.BANNER);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(params);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("CE333D9FC706D7130A6106EF3BF4888F")
                    .addTestDevice("FB9B88921F57CC5759CD99013EFFFE8F")
                    .addTestDevice("AFDDD3A72AB0F9E9CF90A481E3694C93")
                    .addTestDevice("2ABEA7E5CCD3E9FBA236357D81E0DC0E")
                    .addTestDevice("0B69177AE47143B4A2D3C22A190A2BA7")
                    .addTestDevice("6011B78345F87073005263E3496B18C8")
                    .addTestDevice("81BEDD7E40BB811203CE6C7636B8699B")
                    .addTestDevice("6C932CCBD849CA2AECDCBA549370D9B4")
                    .addTestDevice("1A3C708AD76282B79311D7CB0E00991B")
                    .addTestDevice("D924A53DDF9CCC22344E5AF3CB175237")
                    .build();

            // Start loading the ad.
            mAdView.loadAd(adRequest);
            // The listener receives this instance so that a failed load can reach bannerCallback.
            mAdView.setAdListener(new BannerAdListener(this));

            layout.addView(mAdView);

            return layout;
        }else{

            // Reporting is switched by the first '#'-separated field of
            // AdSettings.volleyLogConfig, compared ignoring case. "2#5" splits into "2" and "5",
            // so a report goes out. A plain "2" with no '#' also reports, while "1#5" does not.
            String show = AdSettings.volleyLogConfig;
            String[] ggg = show.split("#");
            String on = ggg[0];
            if (on.equalsIgnoreCase("2")){
                reportException(context, "ad_banner", "get banner ad");
            }

        }
        return new LinearLayout(context);
    }

    /**
     * Returns a centered LARGE_BANNER like createBanner, but always builds an AdView. A null,
     * empty or at most five-character id is replaced by the trimmed large banner id from
     * AppPreferences, with the same optional report. Example: "ab12" has length 4, so the stored
     * id is used, while a longer id is only trimmed. The length is counted before trimming.
     */
    public LinearLayout createLargeBanner(final Context context, String id) {

        System.out.println("RxAds banner 00");
        System.out.println("RxAds banner 002");

        if (id==null || id.equalsIgnoreCase("") || id.length()<=5){
            id = new AppPreferences(context).getLargeBannerId().trim();

            String show = AdSettings.volleyLogConfig;
            String[] ggg = show.split("#");
            String on = ggg[0];
            if (on.equalsIgnoreCase("2")) {
                reportException(context, "ad_banner_large", "banner large ad");
            }
        }else{
            id=id.trim();
        }

        Logger.print("stage 4 " + id);
        mAdView = new AdView(context);
        mAdView.setAdUnitId(id);
        mAdView.setAdSize(AdSize.LARGE_BANNER);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(params);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("CE333D9FC706D7130A6106EF3BF4888F")
                .addTestDevice("FB9B88921F57CC5759CD99013EFFFE8F")
                .addTestDevice("AFDDD3A72AB0F9E9CF90A481E3694C93")
                .addTestDevice("2ABEA7E5CCD3E9FBA236357D81E0DC0E")
                .addTestDevice("0B69177AE47143B4A2D3C22A190A2BA7")
                .addTestDevice("6011B78345F87073005263E3496B18C8")
                .addTestDevice("81BEDD7E40BB811203CE6C7636B8699B")
                .addTestDevice("6C932CCBD849CA2AECDCBA549370D9B4")
                .addTestDevice("1A3C708AD76282B79311D7CB0E00991B")
                .addTestDevice("D924A53DDF9CCC22344E5AF3CB175237")
                .build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new LargeAdListener(this));

        layout.addView(mAdView);

        return layout;
    }

    /**
     * Medium rectangle version of createLargeBanner. Short or missing ids fall back to
     * AppPreferences.getRectBannerId, and from is sent as the report's origin so that reports show
     * which caller asked.
     */
    public LinearLayout createRectBanner(Context context, String id, String from) {

        System.out.println("RxAds banner 002");

        String show;
        String[] ggg;
        String on;

        if (id==null || id.equalsIgnoreCase("") || id.length()<=5){
            id = new AppPreferences(context).getRectBannerId().trim();
            show = AdSettings.volleyLogConfig;
            ggg = show.split("#");
            on = ggg[0];
            if (on.equalsIgnoreCase("2")) {
                reportException(context, "ad_banner_rect", from);
            } else {
                System.out.println("Volly logs not enabled");
            }
        }else{
            id=id.trim();
        }

        Logger.print("stage 4 " + id);
        mAdView = new AdView(context);
        mAdView.setAdUnitId(id);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(params);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("CE333D9FC706D7130A6106EF3BF4888F")
                .addTestDevice("FB9B88921F57CC5759CD99013EFFFE8F")
                .addTestDevice("AFDDD3A72AB0F9E9CF90A481E3694C93")
                .addTestDevice("2ABEA7E5CCD3E9FBA236357D81E0DC0E")
                .addTestDevice("0B69177AE47143B4A2D3C22A190A2BA7")
                .addTestDevice("6011B78345F87073005263E3496B18C8")
                .addTestDevice("81BEDD7E40BB811203CE6C7636B8699B")
                .addTestDevice("6C932CCBD849CA2AECDCBA549370D9B4")
                .addTestDevice("1A3C708AD76282B79311D7CB0E00991B")
                .addTestDevice("D924A53DDF9CCC22344E5AF3CB175237")
                .build();

        // Start loading the ad.

        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new RectAdListener(this));

        layout.addView(mAdView);

        return layout;
    }

    /**
     * Shows at most one interstitial and starts one new load with the given id. If the first is
     * loaded, it is shown and the second slot reloads. If the first is not loaded but the second
     * is, the second is shown and the first slot reloads. If neither is loaded, nothing shows and
     * the first slot reloads. The id must be non-null, and it sets the ad unit only for the
     * refill, not for the ad shown.
     */
    public void showFullAd(Context context, String id){
        System.out.println("RxAds full 00");
        System.out.println( "RxAds full 002");

        id=id.trim();

        System.out.println("1108 logs check 01 "+AdSettings.adsDebugInfo+" "+id);

        boolean used = false;
        Log.d("AdMobAds", "Devon admob_showFullAds 1" + firstInterstitial);
        if(firstInterstitial!=null && firstInterstitial.isLoaded()){
            Log.d("AdMobAds", "Devon admob_showFullAds Showing 1st");
            used = true;
            firstInterstitial.show();

        }
        Log.d("AdMobAds", "Devon admob_showFullAds 2" + firstInterstitial);
        if(used){
            // Refills pass first=false and a null callback, so their listeners are built without
            // the caller's callback.
            secondInterstitial = createInterstitial(context,id , 2 , false, null);
        }else{
            if(secondInterstitial!=null && secondInterstitial.isLoaded()){
                Log.d("AdMobAds", "Devon admob_showFullAds Showing 2nd");
                secondInterstitial.show();

            }
            firstInterstitial =createInterstitial(context,id , 2 , false, null);
        }
    }

    // Posts the exception tag and its origin to the remote log endpoint.
    public final void reportException(Context context, final String exception, final String from){

        // All reports share one Volley queue.
        RequestQueue queue;
        // Locking on the class keeps two threads from each creating a queue. The application
        // context keeps the static queue from holding on to an Activity.
        synchronized (AdMobAds.class) {
            if (reportQueue == null) {
                reportQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            queue = reportQueue;
        }

        // The POST carries the exception tag and its origin. The response and the error each go to
        // their own listener.
        // The server's base URL is the setting ads_engine_base_url: the preference, else the resource.
        String base = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("ads_engine_base_url", context.getString(R.string.ads_engine_base_url));
        // The path is appended with no separator, so the configured base must end in '/' for the
        // path to land under it.
        ExceptionLogRequest sr = new ExceptionLogRequest(this, Request.Method.POST, base + "savedata/exception",
                new VolleyResponseListener(this), new VolleyErrorListener(this), context, exception, from);

        queue.add(sr);

    }
}
