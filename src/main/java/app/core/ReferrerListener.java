/*
 * Gates the engine's version flow on the install referrer. start either goes straight on or opens
 * an InstallReferrerClient. On an OK setup, the answer callback stores the referrer it read in
 * AppPreferences before going on. Both paths end in startVersionFlow(true).
 */
package app.core;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import app.prefs.AppPreferences;

/**
 * Asks Play's install-referrer service for the referrer while none is kept and the referral is not
 * done, keeps it, then starts the engine's version flow, so that the referral request carries it.
 */
public class ReferrerListener implements InstallReferrerStateListener {
    public final EngineHandler engine;
    public InstallReferrerClient client;

    public ReferrerListener(EngineHandler engine) {
        this.engine = engine;
    }

    public void start() {
        AppPreferences settings = EngineHandler.getUserSettings(engine);
        // A kept referrer is any value other than "NA", compared without case.
        if (!settings.getReferrer().equalsIgnoreCase("NA") || settings.isReferralDone()) {
            engine.startVersionFlow(true);
            return;
        }
        client = InstallReferrerClient.newBuilder(EngineHandler.getContext(engine)).build();
        // The connection answers asynchronously in onInstallReferrerSetupFinished, which reads
        // client, so it is kept in the field.
        client.startConnection(this);
    }

    /** Any answer, a failure too, goes on to the version flow; a failure asks again at the next start. */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                EngineHandler.getUserSettings(engine).setReferrer(client.getInstallReferrer().getInstallReferrer());
            } catch (RemoteException e) {
                System.out.println("ReferrerListener referrer not read " + e);
            }
            // The connection is closed only after an OK setup.
            client.endConnection();
        }
        engine.startVersionFlow(true);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
