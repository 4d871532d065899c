/*
 * Receives the push-registration reply. A success passes the reply text to the engine's handler
 * with the engine's context, and a failure clears the registered flag in the user settings.
 */
package app.core;

import app.api.ResponseListener;

public class GcmResponseListener implements ResponseListener {

    public final EngineHandler engine;

    public GcmResponseListener(EngineHandler core) {
        engine = core;
    }

    @Override
    public void onSuccess(Object obj, int objType, boolean success) {
        EngineHandler.getHandler(engine).handleGcmResponse(EngineHandler.getContext(engine), obj.toString());
    }

    @Override
    public void onFailure(String msg, int type) {
        System.out.println("response GCM Failed receiver " + msg);
        EngineHandler.getUserSettings(engine).setRegistered(false);
    }
}
