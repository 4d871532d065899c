/*
 * Opens the NotificationTypeFour activity instead of posting a notification, passing the image
 * source and click settings as extras.
 */
package app.notify.type;

import android.content.Context;
import android.content.Intent;

import app.fcm.NotificationTypeFour;

import app.Logger;
import app.notify.NotificationData;

public class Type4Notifier implements Notifier {
    @Override
    public void show(Context context, NotificationData data) {
        try {
            Intent intent1 = new Intent(context, NotificationTypeFour.class);
            // NEW_TASK lets the activity start from a non-activity context.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("imgsrc",data.imageSrc);
            intent1.putExtra("clicktype",data.clickType);
            intent1.putExtra("clickvalue",data.clickValue);
            context.startActivity(intent1);
        } catch (Exception e) {
            Logger.print("getNotificationValue.onPostExecute Exception" + e);
        }
    }
}
