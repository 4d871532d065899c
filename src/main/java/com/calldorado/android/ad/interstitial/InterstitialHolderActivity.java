/*
 * Activity that shows the interstitial already loaded for the zone named in its intent. It
 * finishes when the zone has no loader, when showing fails, when the ad is closed, or when its
 * empty full-screen layout is tapped. On close it destroys the interstitial and removes the loader
 * from the controller's shared list, so that loader is not shown again.
 */
package com.calldorado.android.ad.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calldorado.android.CalldoradoLogger;

/**
 * Hosts the interstitial of a zone and finishes when it cannot be shown or is clicked away
 *
 */

public class InterstitialHolderActivity extends Activity {

    public final static String TAG = InterstitialHolderActivity.class.getSimpleName();
    public static String getTag() { return TAG; }

    public boolean fromSettings;
    /**
     * This static accessor lets the anonymous listener read fromSettings for its log line.
     */
    public static boolean isFromSettings(InterstitialHolderActivity i) { return i.fromSettings; }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String zone = getIntent().getStringExtra("INTERSTITIAL_ZONE");
        // Defaults to false when the extra is missing, and it is only used for logging.
        fromSettings = getIntent().getBooleanExtra("FROM_SETTINGS", false);

        CalldoradoLogger.debug(TAG, "zone="+zone);
        CalldoradoLogger.debug(TAG, "fromSettings="+fromSettings);

        if (zone == null) {
            CalldoradoLogger.warn(TAG, "Zone is null, finishing...");
            finish();
        } else {

            final InterstitialController controller = InterstitialController.getInstance(this);
            final InterstitialLoaderList loaders = controller.getLoaders();

            if (loaders != null && loaders.getLoader(zone) != null) {
                final InterstitialSerialLoader loader = loaders.getLoader(zone);

                if (loader != null) {

                    // The listener must be set before showInterstitial, because its close callback
                    // is what finishes this activity once the ad is dismissed.
                    loader.setInterstitialListener(new InterstitialListener() {

                        @Override
                        public void onInterstitialShown() {
                        }

                        @Override
                        public void onInterstitialError(int error) {

                        }

                        @Override
                        public void onInterstitialClosed() {
                            CalldoradoLogger.debug(getTag(), "Finishing Interstitial holder activity. Rearranging = " + isFromSettings(InterstitialHolderActivity.this));
                            loader.destroyInterstitial();
                            // After this removal, a lookup for the zone no longer returns this
                            // loader until a new load adds another one.
                            loaders.remove(loader);
                            finish();
                        }
                    });

                    boolean showable = loader.showInterstitial();
                    // A false result, which also covers an interstitial that was already shown,
                    // has expired or is missing, ends the activity at once.
                    if (!showable) {
                        finish();
                    }
                } else {
                    CalldoradoLogger.warn(TAG, "InterstitialSerialLoader is null. Finishing activity");
                    finish();
                }
            } else {
                CalldoradoLogger.warn(TAG, "Interstitial lists zone empty or null. Finishing activity");
                finish();
            }

        }
        // This runs on every path, even after finish(), so the activity always has a full-screen
        // view, and tapping that view also finishes it.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setContentView(frameLayout);

    }
}
