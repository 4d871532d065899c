// Stand-in for the Cuebiq location-data SDK that the module switches on and off; the SDK is not served, so nothing is collected.
package com.calldorado.android;

import android.Manifest;
import android.content.Context;

import com.calldorado.util.PermissionUtil;

public class Cuebiq {

    private final Context context;
    private boolean enabled;

    public Cuebiq(Context context) {
        this.context = context;
        refresh();
    }

    /** Re-reads the server switch and the location permission. */
    public void refresh() {
        enabled = CalldoradoApplication.getInstance(context).getClientConfig().isCuebiqEnabled()
                && PermissionUtil.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
