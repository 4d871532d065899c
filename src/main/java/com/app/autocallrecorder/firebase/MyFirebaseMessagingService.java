/*
 * Forwards each value of an incoming FCM data message to the app's server and turns a server reply
 * into a notification. onMessageReceived builds one ApiRequest of type 3 with
 * PushNotificationCallback per data key, so a message with three keys sends three requests.
 * handleServerResponse, also reachable through the static handleResponse, parses a JSON reply into
 * NotificationData with Gson.
 */
package com.app.autocallrecorder.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import engine.data.NotificationBuilder;
import app.notify.NotificationData;
import app.network.model.DataWrapper;

import app.api.ApiRequest;
import app.notifications.PushNotificationCallback;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static void handleResponse(MyFirebaseMessagingService service, String response) {
        service.handleServerResponse(response);
    }

    public final void handleServerResponse(String response) {
        Gson gson = new Gson();
        NotificationData message = gson.fromJson(response.toString(), NotificationData.class);
        // Only a status equal to "0", ignoring case, builds a notification; any other status is
        // dropped without a message.
        if (message.status.equalsIgnoreCase("0")) {
            new NotificationBuilder(getApplicationContext(), message);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        System.out.println("152 get message");
        // An exception from any request stops the loop, so keys after the failing one are not
        // sent, and it is only printed.
        try {
            Map<String, String> data = remoteMessage.getData();
            if (data != null) {
                for (String key : data.keySet()) {
                    String string = data.get(key);
                    DataWrapper payload = new DataWrapper();
                    ApiRequest task = new ApiRequest(getApplicationContext(), new PushNotificationCallback(this), 3);
                    task.setPayload(string);
                    task.sendNotificationRequest(payload);
                }

            }
        } catch (Exception e) {
            System.out.println("exception 152 get here is the notification exception " + e);
        }
    }
}
