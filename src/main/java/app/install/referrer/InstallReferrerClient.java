/*
 * Abstract contract for an install-referrer client, offering operations to start a connection with
 * a state listener, query referrer details and end the connection, plus a builder that produces
 * the concrete client.
 */
package app.install.referrer;

import android.content.Context;
import android.os.RemoteException;

/**
 * Instances come from newBuilder(context).build(), which always returns an
 * InstallReferrerClientImpl; the Context must be non-null.
 */
public abstract class InstallReferrerClient {

    public abstract void endConnection();

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public abstract void startConnection(InstallReferrerStateListener installReferrerStateListener);

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        public final Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        public InstallReferrerClient build() {
            Context context = this.mContext;
            if (context != null) {
                return new InstallReferrerClientImpl(context);
            }
            // The Builder constructor stores whatever Context it gets, so a null Context is only
            // rejected here, when build is called.
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
    }
}
