/*
 * Final step of push handling: once AppHandler has turned a notification response into JSON, the
 * text is logged and handed to the messaging service held by the PushNotificationCallback that
 * started the chain.
 */
package app.notifications;

import com.app.autocallrecorder.firebase.MyFirebaseMessagingService;

import app.ads.model.AppHandler;

public class PushJsonCallback implements AppHandler.JsonCallback {
    public final PushNotificationCallback callback;

    public PushJsonCallback(PushNotificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onJsonReady(String json) {
        System.out.println("json on push notification received " + json);
        MyFirebaseMessagingService.handleResponse(callback.service, json);
    }
}
