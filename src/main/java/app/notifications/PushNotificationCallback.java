/*
 * First step of push handling: a successful response becomes text and goes to a new AppHandler.
 * Its JSON result reaches PushJsonCallback, which reads this object's service field. Failures are
 * only printed, and no retry or state change follows.
 */
package app.notifications;

import com.app.autocallrecorder.firebase.MyFirebaseMessagingService;

import app.ads.model.AppHandler;
import app.api.ResponseListener;

public class PushNotificationCallback implements ResponseListener {
    public final MyFirebaseMessagingService service;

    public PushNotificationCallback(MyFirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object obj, int requestCode, boolean contentAvailablePresent) {
        new AppHandler().processResponse(obj.toString(), new PushJsonCallback(this));
    }

    @Override
    public void onFailure(String message, int requestCode) {
        System.out.println("response on notification ERROR " + message);
    }
}
