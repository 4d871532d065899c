/*
 * Handles the reply to the master request by passing its text, with the engine's context, to the
 * engine's handler. On failure it still drives the same handler, so later steps run either way;
 * only the data source changes.
 */
package app.core;

import app.Logger;
import app.ads.model.AppConfig2;
import app.api.ResponseListener;

public class MasterResponseListener implements ResponseListener {

    public final EngineHandler engine;

    public MasterResponseListener(EngineHandler core) {
        engine = core;
    }

    @Override
    public void onSuccess(Object obj, int objType, boolean success) {
        Logger.print("response master OK " + obj.toString() + " :" + objType);
        EngineHandler.getHandler(engine).handleMasterResponse(EngineHandler.getContext(engine), obj.toString());
    }

    @Override
    public void onFailure(String msg, int type) {
        Logger.print("response master Failed " + msg + " :type " + type);

        // Stored data is used unless it equals NO_DATA, ignoring case. Only in that case does the
        // built-in default from the config stand in.
        if (!EngineHandler.getPrefs(engine).getPrefData().equalsIgnoreCase(AppConfig2.NO_DATA)) {
            EngineHandler.getHandler(engine).handleMasterResponse(EngineHandler.getContext(engine), EngineHandler.getPrefs(engine).getPrefData());
        } else {
            EngineHandler.getHandler(engine).handleMasterResponse(EngineHandler.getContext(engine), EngineHandler.getConfig(engine).getDefaultData());
        }
    }
}
