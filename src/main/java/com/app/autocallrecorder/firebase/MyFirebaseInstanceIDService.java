/*
 * Receives Firebase instance-ID token refreshes, saves the new token in AppPreferences and sends
 * it to the app's server through an ApiRequest of type 2 that reports back to
 * GcmRegistrationCallback. preferences and mHandler are created only inside onTokenRefresh, so the
 * static getters return null until the first refresh has run.
 */
package com.app.autocallrecorder.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import app.prefs.AppPreferences;
import app.network.model.DataWrapper;
import app.ads.model.AppHandler;

import app.api.ApiRequest;
import app.notifications.GcmRegistrationCallback;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    public AppHandler mHandler;
    public AppPreferences preferences;

    public static AppHandler getHandler(MyFirebaseInstanceIDService service) {
        return service.mHandler;
    }

    public static AppPreferences getPreferences(MyFirebaseInstanceIDService service) {
        return service.preferences;
    }

    @Override
    public void onTokenRefresh() {
        preferences = new AppPreferences(this);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        System.out.println("EngineHandler.doGCMRequest my token refreshed "+refreshedToken);
        // The token is saved locally before the network registration starts, so it is stored
        // whatever the request's outcome.
        preferences.saveToken(refreshedToken);
        mHandler = new AppHandler();
        registerToken(refreshedToken);
    }
    public final void registerToken(String token) {
        DataWrapper payload = new DataWrapper();
        // Request type 2: registerGcm fills the empty payload with the token (set separately).
        ApiRequest task = new ApiRequest(getApplicationContext(), new GcmRegistrationCallback(this), 2);
        task.setGcmId(token);
        task.registerGcm(payload);
    }
}
