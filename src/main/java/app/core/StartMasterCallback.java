/*
 * Runs once the handler reports the version as checked, logging and then starting the master
 * request on the engine that owns the wrapped version listener.
 */
package app.core;

import app.Logger;
import app.ads.model.AppHandler;

public class StartMasterCallback implements AppHandler.VersionCheckCallback {

    public final VersionResponseListener listener;

    public StartMasterCallback(VersionResponseListener versionResponseListener) {
        listener = versionResponseListener;
    }

    @Override
    public void onVersionChecked() {
        Logger.print("checking version flow domasterRequest");
        EngineHandler.triggerMaster(listener.engine);
    }
}
