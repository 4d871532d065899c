/*
 * Receives the referral reply. Success passes the reply text with the engine's context to the
 * handler; failure sets the registered flag in the user settings to false, the same flag the push
 * listener clears.
 */
package app.core;

import app.Logger;
import app.api.ResponseListener;

public class ReferralResponseListener implements ResponseListener {

    public final EngineHandler engine;

    public ReferralResponseListener(EngineHandler core) {
        engine = core;
    }

    @Override
    public void onSuccess(Object obj, int objType, boolean success) {
        Logger.print("response referal success ");
        EngineHandler.getHandler(engine).handleReferralResponse(EngineHandler.getContext(engine), obj.toString());
    }

    @Override
    public void onFailure(String msg, int type) {
        Logger.print("response referal Failed app launch 1 " + msg);
        EngineHandler.getUserSettings(engine).setRegistered(false);
    }
}
