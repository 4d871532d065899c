package com.calldorado.android.ad;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;

/**
 * Re-reads the ad zones after the server changed the targeting priority, so the next ad load ranks them anew.
 */
public class AdPrioritizer {

    public static void refresh(Context context) {
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        CalldoradoLogger.debug("AdPrioritizer", "targeting priority: " + application.getClientConfig().getTargetingPriority());
        if (context.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE).contains("adZones")) {
            application.getAdContainer().reloadAdZoneList();
        }
    }
}
