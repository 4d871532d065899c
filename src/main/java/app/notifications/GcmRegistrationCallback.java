/*
 * Receives the result of a registration request made for the Firebase instance-ID service. On
 * success, the response is turned into text and passed, with the application context, to the
 * service's handler. On failure, the message is printed and the service's preferences are marked
 * unregistered.
 */
package app.notifications;

import com.app.autocallrecorder.firebase.MyFirebaseInstanceIDService;

import app.api.ResponseListener;

public class GcmRegistrationCallback implements ResponseListener {
    public final MyFirebaseInstanceIDService service;

    public GcmRegistrationCallback(MyFirebaseInstanceIDService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object obj, int requestCode, boolean contentAvailablePresent) {
        MyFirebaseInstanceIDService.getHandler(service).handleGcmResponse(service.getApplicationContext(), obj.toString());
    }

    @Override
    public void onFailure(String message, int requestCode) {
        System.out.println("response GCM Failed receiver " + message);
        MyFirebaseInstanceIDService.getPreferences(service).setRegistered(false);
    }
}
