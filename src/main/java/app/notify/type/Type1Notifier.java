/*
 * Builds and posts a custom-layout notification after its icon has been fetched in the background.
 * show stores the context and data in fields and starts a BitmapLoadTask for the icon URL. The
 * task's onBitmapsLoaded callback passes the fetched bitmap to showNotification, which builds the
 * small and expanded RemoteViews, the click PendingIntent and the channel, then posts. Because the
 * callback reads fields set by show, show must run first, and an instance should serve one
 * notification at a time.
 */
package app.notify.type;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import app.Logger;
import app.ads.model.SplashConfig2;
import app.bitmaps.BitmapCallback;
import app.bitmaps.BitmapLoadTask;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringResources;
import app.notify.NotificationData;

import java.util.Map;
import java.util.Random;

public class Type1Notifier implements Notifier, BitmapCallback {

    public Context context;
    public NotificationData data;
    /**
     * Passed to NotificationChannel as its visible name, not its id; the id comes from a string
     * resource.
     */
    public String channelId = "acmeapps";
    public String channelDescription = "acmeapps_notification_channel";

    @Override
    public void show(Context context, NotificationData data) {
        if (data == null) return;

        this.data = data;
        this.context = context;

        // When iconSrc is "NA" or empty, no load starts and no notification is posted at all.
        if (!data.iconSrc.equalsIgnoreCase("NA") && !data.iconSrc.equalsIgnoreCase(""))
            new BitmapLoadTask(context, data.iconSrc, this).start();
    }

    @Override
    public void onBitmapsLoaded(Map<String, Bitmap> bitmaps) {
        // The map is keyed by the URL string handed to BitmapLoadTask, so the icon is looked up by
        // that same string.
        showNotification(bitmaps.get(data.iconSrc), data);
    }


    /**
     * nextInt(90) yields 0..89, so ids run from 10 to 99; with only 90 values, a later
     * notification can reuse an id and replace an earlier one.
     */
    public final int randomId() {
        Random rand = new Random();
        return rand.nextInt(90) + 10;
    }

    public final void showNotification(Bitmap bitmap, NotificationData data) {

        int uniqueId = randomId();
        Logger.print("Before lunch logs 03");

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent1 = null;
        // "url" opens clickValue with ACTION_VIEW; "deeplink" sends the app's open action, limited
        // to this package's category, with clickValue in the "value" extra; any other type sends
        // the open action with no extra.
        if (data.clickType.equalsIgnoreCase("url")) {
            intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(data.clickValue));
        } else if (data.clickType.equalsIgnoreCase("deeplink")) {
            intent1 = new Intent(SplashConfig2.OPEN_ACTION);
            intent1.addCategory(context.getPackageName());
            intent1.putExtra("value", data.clickValue);
        } else {
            intent1 = new Intent(SplashConfig2.OPEN_ACTION);
            intent1.addCategory(context.getPackageName());
        }

        // The random id doubles as the request code; with FLAG_UPDATE_CURRENT, a matching earlier
        // PendingIntent with the same code gets its extras replaced.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, uniqueId,
                intent1, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews smallLayout = new RemoteViews(context.getPackageName(), LayoutIds.notification_type1);
        smallLayout.setTextViewText(ResourceIds.title, data.title);
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, which
        // aborts posting.
        smallLayout.setTextColor(ResourceIds.title, Color.parseColor(data.titleColor));
        smallLayout.setTextViewText(ResourceIds.contentTitle, data.contentTitle);
        smallLayout.setTextColor(ResourceIds.contentTitle, Color.parseColor(data.contentTitleColor));
        smallLayout.setTextViewText(ResourceIds.button, data.buttonText);
        smallLayout.setTextColor(ResourceIds.button, Color.parseColor(data.buttonColor));
        smallLayout.setImageViewBitmap(ResourceIds.imageView, bitmap);

        RemoteViews bigLayout = new RemoteViews(context.getPackageName(), LayoutIds.notification_type1_big);
        bigLayout.setTextViewText(ResourceIds.title, data.title);
        bigLayout.setTextColor(ResourceIds.title, Color.parseColor(data.titleColor));
        bigLayout.setTextViewText(ResourceIds.contentTitle, data.contentTitle);
        bigLayout.setTextColor(ResourceIds.contentTitle, Color.parseColor(data.contentTitleColor));
        bigLayout.setTextViewText(ResourceIds.button, data.buttonText);
        bigLayout.setTextColor(ResourceIds.button, Color.parseColor(data.buttonColor));
        bigLayout.setImageViewBitmap(ResourceIds.imageView, bitmap);
        bigLayout.setTextViewText(ResourceIds.expandbigtext, data.contentTitle);
        bigLayout.setTextColor(ResourceIds.expandbigtext, Color.parseColor(data.contentTitleColor));


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; creating one with an existing id updates it, so
            // this can run on every post.
            NotificationChannel notificationChannel = new NotificationChannel(context.getResources().getString(StringResources.fcm_defaultSenderId),channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(channelDescription);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The builder's channel id must equal the id given to the channel above, hence the same
        // string resource in both places.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context,context.getResources().getString(StringResources.fcm_defaultSenderId))
                        .setContentTitle(data.title)
                        .setCustomContentView(smallLayout)
                        .setCustomBigContentView(bigLayout);


        mBuilder.setContentIntent(resultPendingIntent);

        // API 21 and later use a separate status-bar icon resource; older versions use the app
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(DrawableIds.status_app_icon);
        } else {
            mBuilder.setSmallIcon(DrawableIds.app_icon);
        }


        Notification notification;
        notification = mBuilder.build();
        notification.contentIntent = resultPendingIntent;

        // cancelable "yes" adds FLAG_NO_CLEAR, so "clear all" leaves it while a tap still removes
        // it through auto-cancel; any other value gives auto-cancel only.
        if (data.cancelable.equalsIgnoreCase("yes")) {
            notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }

        // Sound and vibration use system defaults, each enabled only by a case-insensitive "yes".
        if (data.sound.equalsIgnoreCase("yes"))
            notification.defaults |= Notification.DEFAULT_SOUND;

        if (data.vibrate.equalsIgnoreCase("yes"))
            notification.defaults |= Notification.DEFAULT_VIBRATE;


        notificationManager.notify(uniqueId, notification);
    }

}
