/*
 * Wraps a Bundle and exposes its "install_referrer" string; if that key is absent,
 * Bundle.getString returns null.
 */
package app.install.referrer;

import android.os.Bundle;

public class ReferrerDetails {

    public final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getInstallReferrer() {
        return this.bundle.getString("install_referrer");
    }
}
