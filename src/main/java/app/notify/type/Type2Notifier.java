/*
 * Posts a custom notification with an icon and, for the "type2" type, a large picture, loading
 * both before anything is shown. show keeps context and data in fields and starts one
 * BitmapLoadTask over the URL list from collectImageUrls. onBitmapsLoaded hands the resulting map
 * to showNotification, which looks up each image by its URL. Below API 16 it instead passes the
 * data to a new Type1Notifier, which starts its own icon load.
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

import app.ads.model.SplashConfig2;
import app.bitmaps.BitmapCallback;
import app.bitmaps.BitmapLoadTask;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringResources;
import app.notify.NotificationData;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class Type2Notifier implements Notifier, BitmapCallback {

    public Context context;
    public NotificationData data;
    /**
     * Used as the channel's visible name; the channel id comes from a string resource.
     */
    public String channelId = "acmeapps";
    public String channelDescription = "acmeapps_notification_channel";

    @Override
    public void show(Context context, NotificationData data) {
        if (data == null) return;

        this.data = data;
        this.context = context;
        // An empty or "NA" icon stops the flow: no images load and nothing is posted, even when
        // imageSrc is set.
        if (!data.iconSrc.equalsIgnoreCase("NA") && !data.iconSrc.equalsIgnoreCase(""))
            new BitmapLoadTask(context, collectImageUrls(data), this).start();
    }

    // Icon image always; the large image only for "type2" notifications.
    public final ArrayList<String> collectImageUrls(NotificationData data) {
        // Example: iconSrc "a", imageSrc "b" and type "TYPE2" give [a, b]; the same URLs with any
        // other type give only [a].
        ArrayList<String> urls = new ArrayList<>();
        if (!data.iconSrc.equalsIgnoreCase("NA") && !data.iconSrc.equalsIgnoreCase(""))
            urls.add(data.iconSrc);
        if (data.type.equalsIgnoreCase("type2") && (!data.imageSrc.equalsIgnoreCase("NA") && !data.imageSrc.equalsIgnoreCase("")))
            urls.add(data.imageSrc);
        return urls;
    }

    @Override
    public void onBitmapsLoaded(Map<String, Bitmap> bitmaps) {
        showNotification(bitmaps, data);
    }


    /**
     * nextInt(90) plus 10 gives ids from 10 to 99, so a reused id replaces the earlier
     * notification.
     */
    public final int randomId() {
        Random rand = new Random();
        return rand.nextInt(90) + 10;
    }


    public final void showNotification(Map<String, Bitmap> bitmaps, NotificationData data) {

        // Expanded custom views need API 16; older devices take the fallback branch at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            Intent intent1 = null;

            int uniqueId = randomId();


            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            // Same click routing as Type1Notifier: a view intent for "url", and the package-scoped
            // open action otherwise, with a "value" extra for "deeplink".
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

            // The random id is also the request code, so FLAG_UPDATE_CURRENT rewrites extras on a
            // colliding PendingIntent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, uniqueId,
                    intent1, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews smallLayout = new RemoteViews(context.getPackageName(), LayoutIds.notification_type2);
            smallLayout.setTextViewText(ResourceIds.title, data.title);
            // parseColor throws on unparseable color strings, aborting the whole notification.
            smallLayout.setTextColor(ResourceIds.title, Color.parseColor(data.titleColor));
            smallLayout.setTextViewText(ResourceIds.contentTitle, data.contentTitle);
            smallLayout.setTextColor(ResourceIds.contentTitle, Color.parseColor(data.contentTitleColor));
            smallLayout.setImageViewBitmap(ResourceIds.icon, bitmaps.get(data.iconSrc));

            RemoteViews bigLayout = new RemoteViews(context.getPackageName(), LayoutIds.notification_type2_big);
            bigLayout.setTextViewText(ResourceIds.title, data.title);
            bigLayout.setTextColor(ResourceIds.title, Color.parseColor(data.titleColor));
            bigLayout.setTextViewText(ResourceIds.contentTitle, data.contentTitle);
            bigLayout.setTextColor(ResourceIds.contentTitle, Color.parseColor(data.contentTitleColor));
            bigLayout.setImageViewBitmap(ResourceIds.icon, bitmaps.get(data.iconSrc));
            // When imageSrc was not collected (another type, or "NA"/empty), this lookup yields
            // null.
            bigLayout.setImageViewBitmap(ResourceIds.image, bitmaps.get(data.imageSrc));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from API 26; the channel id must match the builder's id
                // below.
                NotificationChannel notificationChannel = new NotificationChannel(context.getResources().getString(StringResources.fcm_defaultSenderId), channelId, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(channelDescription);
                notificationManager.createNotificationChannel(notificationChannel);
            }


            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, context.getResources().getString(StringResources.fcm_defaultSenderId))
                            .setContentTitle(data.title)
                            .setCustomContentView(smallLayout)
                            .setCustomBigContentView(bigLayout);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(DrawableIds.status_app_icon);
            } else {
                mBuilder.setSmallIcon(DrawableIds.app_icon);
            }


            Notification notification = null;
            notification = mBuilder.build();
            // Unlike Type1Notifier, the content intent is set only on the built notification, not
            // through the builder.
            notification.contentIntent = resultPendingIntent;
            // "yes" adds FLAG_NO_CLEAR beside auto-cancel; any other value gives auto-cancel only.
            if (data.cancelable.equalsIgnoreCase("yes")) {
                notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL;
            } else {
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }

            if (data.sound.equalsIgnoreCase("yes"))
                notification.defaults |= Notification.DEFAULT_SOUND;

            if (data.vibrate.equalsIgnoreCase("yes"))
                notification.defaults |= Notification.DEFAULT_VIBRATE;

            notificationManager.notify(uniqueId, notification);
        } else {
            // The fallback uses this.data rather than the parameter and shows only the icon-based
            // layout.
            new Type1Notifier().show(context, this.data);
        }
    }


}
