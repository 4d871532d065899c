/*
 * Handles the version-check reply. Success hands the text to the engine's handler along with a
 * callback that starts the master request. A failure skips the server master request and handles
 * stored or default data directly.
 */
package app.core;

import app.Logger;
import app.ads.model.AppConfig2;
import app.api.ResponseListener;

public class VersionResponseListener implements ResponseListener {

    public final EngineHandler engine;

    public VersionResponseListener(EngineHandler engineHandler) {
        engine = engineHandler;
    }

    @Override
    public void onSuccess(Object obj, int objType, boolean success) {
        Logger.print("response version OK " + obj);
        // The callback is handed over, so whether and when the master request runs is decided
        // inside handleResponse.
        EngineHandler.getHandler(engine).handleResponse(EngineHandler.getContext(engine), obj.toString(), new StartMasterCallback(this));
    }

    @Override
    public void onFailure(String msg, int type) {
        Logger.print("response version ERROR " + msg);
        // fall back to the stored data, or the built-in default when nothing is stored
        if (!EngineHandler.getPrefs(engine).getPrefData().equalsIgnoreCase(AppConfig2.NO_DATA)) {
            // This fallback mirrors a failed master request, so a version failure ends in the same
            // handler call a master failure would make.
            EngineHandler.getHandler(engine).handleMasterResponse(EngineHandler.getContext(engine), EngineHandler.getPrefs(engine).getPrefData());
        } else {
            EngineHandler.getHandler(engine).handleMasterResponse(EngineHandler.getContext(engine), EngineHandler.getConfig(engine).getDefaultData());
        }
    }
}
