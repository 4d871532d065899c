/*
 * Shows a notification inviting the user to opt in again when a SHOW broadcast arrives, the client
 * config allows it and the opt-in state permits it. Tapping the notification or its action button
 * relaunches the host app's launch activity with reOptinFromNotification set. Clearing the
 * notification sends DISMISS back to this receiver, which only logs it. The title, text and action
 * label come from GuideStrings, with #APP_NAME replaced where noted, and the text and label depend
 * on the current opt-in state. The package name for the intents is obtained by reflection, using
 * names that decodeString builds from a static table filled at class load.
 */
package com.calldorado.android.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import app.callerid.GuideStrings;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.XMLAttributes;
import com.calldorado.util.ViewUtils;

public class ReoptinNotificationReceiver extends BroadcastReceiver {
    public static final String TAG = ReoptinNotificationReceiver.class.getSimpleName();

    /**
     * Called from the static initializer below. Only the lowest bit of decodeKey is ever used.
     */
    public static void initDecodeTable() {
        decodeTable = new byte[]{91, 92, 121, 17, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7,
                -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        decodeKey = 175;
    }

    /**
     * Read by decodeString and the two reflective lookups. It stays null until the static
     * initializer runs.
     */
    public static byte[] decodeTable = null;
    public static int decodeKey = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();

        // Nothing happens, not even the dismiss logging, unless the client config allows
        // re-opt-in.
        if (intent != null && clientConfig.isReoptinAllowed()) {

            if (intent.getAction().equals("com.calldorado.android.intent.NOTIFICATION_SHOW")) {
                // Defaults to 0 here rather than -1, so a missing id still posts notification 0.
                int notificationId = intent.getIntExtra("notificationId", 0);

                // Because && binds tighter than ||, this reads: not opted in, or opted in with
                // re-opt-in enabled in settings. It is false only for an opted-in user whose
                // setting is off.
                if (!ViewUtils.isOptedIn(context)
                        || ViewUtils.isOptedIn(context)
                        && Calldorado.getSettings(context).isReoptinEnabled()) {
                    showNotification(context, notificationId);
                }
            }

            if (intent.getAction().equals("com.calldorado.android.intent.NOTIFICATION_DISMISS")) {
                CalldoradoLogger.info(TAG, "Notification dismissed");
            }
        }
    }

    /**
     * The large icon is decoded from the icon bytes held by XMLAttributes. The content tap and the
     * action button each call getLaunchIntent with request code 0, so both resolve to the same
     * PendingIntent. Any exception is logged, and then nothing is shown.
     */
    public final void showNotification(Context context, int notificationId) {
        try {
            XMLAttributes xmlAttributes = XMLAttributes.getInstance(context);

            Bitmap bitmap = BitmapFactory.decodeByteArray(xmlAttributes.getIconBytes(), 0,
                    xmlAttributes.getIconBytes().length);

            // Must match the channel id registered in createChannel.
            String flow = "ReoptinNotificationReceiver";

            NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context, flow)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(GuideStrings.getInstance(context).reoptinTitle.replace("#APP_NAME", ViewUtils
                            .getAppName(context)))
                    .setContentText(getContentText(context))
                    .setContentIntent(getLaunchIntent(context))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .addAction(android.R.drawable.ic_menu_directions, getActionTitle(context),
                            getLaunchIntent(context))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(getContentText(context)))
                    .setDeleteIntent(createBroadcastIntent(context, notificationId,
                                    "com.calldorado.android.intent.NOTIFICATION_DISMISS"));

            createChannel(context);
            NotificationManager mNotificationManager =
                    (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);
            // notificationId allows you to update the notification later on.
            mNotificationManager.notify(notificationId, notiBuilder.build());
        } catch (Exception e) {
            CalldoradoLogger.error(TAG, e.getMessage());
        }
    }

    /**
     * Builds the dismiss intent in the same way as the call reminder receiver: explicit to this
     * class, with the package taken from a reflective no-argument call on context, request code
     * set to the notification id, and FLAG_CANCEL_CURRENT.
     */
    public static PendingIntent createBroadcastIntent(Context context, int notificationId, String action) {
        try {
            Intent intent = new Intent(context, ReoptinNotificationReceiver.class);
            intent.putExtra("notificationId", notificationId);
            String packageName;
            try {
                // With decodeKey 175, keyBits is 175 & 1 = 1, so the second argument is -1.
                byte keyBits = (byte) (decodeKey & 1);
                Class<?> targetClass = Class.forName(decodeString(keyBits, (byte) -keyBits, (byte) decodeTable[38]));
                byte start = (byte) decodeTable[38];
                byte offset = (byte) -decodeTable[4];
                packageName = (String) targetClass.getMethod(decodeString(start, offset, (byte) (offset & 3)), new Class[0])
                        .invoke(context, new Object[0]);
            } catch (Throwable e) {
                // unwrap the exception thrown by the reflective call
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            intent.setPackage(packageName);
            intent.setAction(action);
            return PendingIntent.getBroadcast(context, notificationId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "ReoptinNotificationReceiver";
            CharSequence name = TAG;
            String description = TAG;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Resolves the launch intent of the package returned by the same reflective call and marks it
     * with reOptinFromNotification. CLEAR_TASK makes it start in a fresh task. Because the request
     * code and flags are both 0, repeated calls return the existing PendingIntent with its first
     * extras.
     */
    public static PendingIntent getLaunchIntent(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName;
            try {
                byte keyBits = (byte) (decodeKey & 1);
                Class<?> targetClass = Class.forName(decodeString(keyBits, (byte) -keyBits, (byte) decodeTable[38]));
                byte start = (byte) decodeTable[38];
                byte offset = (byte) -decodeTable[4];
                packageName = (String) targetClass.getMethod(decodeString(start, offset, (byte) (offset & 3)), new Class[0])
                        .invoke(context, new Object[0]);
            } catch (Throwable e) {
                // unwrap the exception thrown by the reflective call
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Intent startLaunchIntent =
                    pm.getLaunchIntentForPackage(packageName);
            startLaunchIntent.putExtra("reOptinFromNotification", true);

            startLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent startLaunchIntentPending =
                    PendingIntent.getActivity(context, 0,
                            startLaunchIntent, 0);
            return startLaunchIntentPending;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Uses the opted-in label when the user is already opted in, and the default label otherwise.
     * Unlike getContentText, it applies no #APP_NAME replacement.
     */
    public static CharSequence getActionTitle(Context context) {

        String title = GuideStrings.getInstance(context).reoptinActionText;
        if (ViewUtils.isOptedIn(context)) {
            title = GuideStrings.getInstance(context).reoptinActionTextOptedIn;
        }
        return title;
    }

    /**
     * Makes the same opted-in choice as getActionTitle, then replaces every #APP_NAME. For
     * example, "Keep #APP_NAME" becomes "Keep Dialer" when the app name is Dialer.
     */
    public static String getContentText(Context context) {
        String contentText = GuideStrings.getInstance(context).reoptinContentText;
        if (ViewUtils.isOptedIn(context)) {
            contentText = GuideStrings.getInstance(context).reoptinContentTextOptedIn;
        }
        contentText = contentText.replace("#APP_NAME", ViewUtils.getAppName(context));

        return contentText;
    }

    // Decodes an obfuscated string from the decode table.
    public static String decodeString(short startKey, short offset, byte lengthKey) {
        // The result has 23 - lengthKey*9 bytes, which is 23 for 0 and 14 for 1. The first byte is
        // 103 - startKey*6, and each later byte subtracts table[offset+5], then table[offset+6],
        // and so on, plus 8, from the previous byte. The bytes become chars with high byte 0.
        byte[] table = decodeTable;
        int current = 103 - startKey * 6;
        int index = offset + 4;
        int length = 23 - lengthKey * 9;
        byte[] decoded = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            current = last + -index - 8;
        }
        while (true) {
            index++;
            position++;
            decoded[position] = (byte) current;
            if (position == last) {
                return new String(decoded, 0);
            }
            current = current + -table[index] - 8;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable escape without being declared, and callers write
        // throw sneakyThrow(...) to end their method.
        throw (T) thrown;
    }

    static {
        // Fills the table once at class load, before any reflective lookup needs it.
        initDecodeTable();
    }
}
