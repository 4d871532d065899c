package app.install.referrer;

import android.os.Bundle;

public class ReferrerDetails {

    public final Bundle GHa;

    public ReferrerDetails(Bundle bundle) {
        this.GHa = bundle;
    }

    /**
     * Returns null when the bundle has no install_referrer entry; the bundle must be non-null.
     */
    public String getInstallReferrer() {
        return this.GHa.getString("install_referrer");
    }
}
