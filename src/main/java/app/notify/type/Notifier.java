/*
 * Contract for presenting one NotificationData to the user through a Context.
 */
package app.notify.type;

import android.content.Context;

import app.notify.NotificationData;

public interface Notifier {
    void show(Context context,NotificationData data);
}
