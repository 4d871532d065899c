/*
 * Handles two broadcasts for call reminder notifications. On SHOW it parses the "search" JSON
 * extra and takes the name and number from the first result, or from the extras if there is no
 * result. It then builds the display text and title and, when all preconditions hold, posts a
 * notification. That notification's tap opens CallerIdActivity with the call details, and its
 * deletion sends DISMISS back to this receiver. On DISMISS the stored reminder for that id is
 * removed and its state is reset. The static byte table is filled at class load, before
 * createBroadcastIntent uses decodeString to build the reflective names that give the package for
 * the dismiss intent.
 */
package com.calldorado.android.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;
import com.calldorado.util.CallReminderUtil;
import com.calldorado.util.ViewUtils;

import app.callerid.GuideStrings;

import org.json.JSONException;
import org.json.JSONObject;

public class CallReminderNotificationReceiver extends BroadcastReceiver {

    /**
     * Set by onReceive only when a non-empty name is found, and read by showNotification for the
     * avatar. It stays null if no name was ever set on this instance.
     */
    public String name;

    public static final String TAG =
            CallReminderNotificationReceiver.class.getSimpleName();

    /**
     * Filled by initDecodeTable from the static initializer. decodeString reads its bytes, and
     * createBroadcastIntent passes some of its entries as arguments.
     */
    public static byte[] decodeTable = null;
    /**
     * Only its low three bits are used, in createBroadcastIntent.
     */
    public static int decodeKey = 0;
    public static void initDecodeTable() {
        decodeTable = new byte[]{86, -118, 9, -15, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7,
                27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        decodeKey = 49;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CalldoradoLogger.debug(TAG, "onReceive: starts");
        if (intent != null) {
            // -1 marks a missing id, and both the show and dismiss branches skip their work for
            // it.
            int notificationId = intent.getIntExtra("notificationId", -1);
            String search = intent.getStringExtra("search");
            String phoneNumber = "";

            String screenName = intent.getStringExtra("screenName");
            int screenType = intent.getIntExtra("screen_type", 1);

            // Defaults to the current time when the sender supplied none. The value is passed
            // through unchanged to the activity intent.
            long aftercallTime =
                    intent.getLongExtra("aftercallTime", System.currentTimeMillis());
            long callDuration = intent.getLongExtra("callDuration", 0);
            boolean isIncoming = intent.getBooleanExtra("isIncoming", false);

            if (intent.getAction().equals("com.calldorado.android.intent.NOTIFICATION_SHOW")) {
                try {
                    // A malformed "search" extra throws JSONException here, which ends the whole
                    // show branch, so no notification is posted.
                    JSONObject root = new JSONObject(search);
                    Search s = Search.fromJson(root);
                    CalldoradoLogger.debug(TAG, "onReceive: " + root);

                    boolean completedCall = intent.getBooleanExtra("completedCall", false);

                    String name = "";
                    // The first search result is preferred: its first phone number and its name.
                    // If the result list is empty, the phoneNumber and contactViewName extras are
                    // used instead.
                    if (null != s && s.getItems().size() > 0) {
                        Item item = (Item) s.getItems().get(0);
                        CalldoradoLogger.debug(TAG, "onReceive: search phone" + ((Item) s.getItems().get(0)).getPhones());

                        if (item.getPhones() != null && item.getPhones().size() > 0) {
                            phoneNumber = ((Phone) ((Item) s.getItems().get(0)).getPhones().get(0)).getNumber();
                        }

                        name = ((Item) s.getItems().get(0)).getName();
                    } else {
                        phoneNumber = intent.getStringExtra("phoneNumber");
                        name = intent.getStringExtra("contactViewName");
                    }

                    // The number is formatted only when a Search was parsed. For example, name
                    // "Ann" with number "5551234" gives "Ann " followed by the formatted number,
                    // and with no name the text is just the number.
                    String displayText = phoneNumber;
                    if (!TextUtils.isEmpty(phoneNumber) && null != s) {
                        displayText = ViewUtils.formatPhoneNumber(context, phoneNumber, s, false);
                    }
                    if (!TextUtils.isEmpty(name)) {
                        CalldoradoLogger.debug(TAG, "notificationBuilder: Name on");
                        this.name = name;
                        displayText = name + " " + displayText;
                    } else {
                        CalldoradoLogger.debug(TAG, "notificationBuilder: No name");
                    }

                    // Any screen name other than the two known ones is replaced with the default.
                    // That value becomes the notification title.
                    if (!screenName.equals(GuideStrings.getInstance(context).primaryScreenName)
                            && !screenName.equals(GuideStrings.getInstance(context).secondaryScreenName)) {
                        CalldoradoLogger.info(TAG, "screenType " + screenType);
                        screenName = GuideStrings.getInstance(context).defaultScreenName;
                    }


                    // All four conditions must hold. Because of the empty-number check, a result
                    // with no phones and no phoneNumber extra posts nothing.
                    if (notificationId != -1
                            && ViewUtils.isOptedIn(context)
                            && Calldorado.getSettings(context).isCallReminderEnabled()
                            && !TextUtils.isEmpty(phoneNumber)) {

                        showNotification(notificationId, isIncoming, completedCall, phoneNumber, displayText, screenName, search, screenType, aftercallTime, callDuration, context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Fired by the delete intent set in showNotification when the user clears the
            // notification.
            if (intent.getAction().equals("com.calldorado.android.intent.NOTIFICATION_DISMISS")) {
                CalldoradoLogger.info(TAG, "Notification dismissed");
                if (notificationId != -1) {
                    CallReminderUtil.removeReminder(context, notificationId);
                    CallReminderUtil.saveReminderState(context, "none:0", notificationId);

                }
            }
        }
    }


    /**
     * Renders the view off screen into an ARGB_8888 bitmap sized by its layout params. Those
     * params must hold positive pixel sizes, because MATCH_PARENT or WRAP_CONTENT are negative and
     * Bitmap.createBitmap rejects them.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getLayoutParams().width,
                view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Builds the dismiss PendingIntent aimed explicitly at this receiver. The package is the
     * String returned by reflectively calling a no-argument method on context, whose class and
     * method names come from decodeString. Exceptions from invoke are unwrapped to their cause and
     * rethrown unchecked through sneakyThrow. The request code is the notification id, and
     * FLAG_CANCEL_CURRENT replaces any earlier intent for the same id.
     */
    public final PendingIntent createBroadcastIntent(Context context, int notificationId, String action) {
        try {
            Intent intent = new Intent(context, CallReminderNotificationReceiver.class);
            intent.putExtra("notificationId", notificationId);
            String packageName;
            try {
                // With decodeKey 49, keyBits is 49 & 7 = 1, negatedKey is -1, and the third
                // argument -negatedKey is 1 again.
                byte keyBits = (byte) (decodeKey & 7);
                byte negatedKey = (byte) -keyBits;
                packageName = (String) Class.forName(decodeString(keyBits, negatedKey, (byte) -negatedKey))
                        .getMethod(decodeString((byte) decodeTable[38], (byte) decodeTable[4], (byte) decodeTable[38]), new Class[0])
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
            return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The title is appname, the screen name chosen in onReceive, and the text is the display text
     * passed in as name. Any exception is logged, and the notification is then not shown.
     */
    public final void showNotification(int notificationId, boolean isIncoming, boolean completedCall, String phoneNumber, String name, String appname, String search, int screenType, long aftercallTime, long callDuration, Context context) {
        try {
            CalldoradoCircleImageViewHelper circleImageViewHelper =
                    new CalldoradoCircleImageViewHelper(context);

            // The avatar reads this.name rather than the name parameter, so it gets the contact
            // name alone, not the combined display text.
            circleImageViewHelper.setView(false, false, phoneNumber, this.name, 6);
            Bitmap bitmap = captureView(circleImageViewHelper.getCircleImageView());

            // Must match the channel id registered in createChannel, because on API 26 and above a
            // notification posted to an unregistered channel is not shown.
            String flow = "CallReminderNotificationReceiver";

            NotificationCompat.Builder notiBuilder = new NotificationCompat
                    .Builder(context, flow)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(android.R.drawable.ic_menu_call)
                    .setContentTitle(appname)
                    .setContentText(name)
                    .setContentIntent(getActivityIntent(context, isIncoming, completedCall, phoneNumber, search, screenType, aftercallTime, callDuration, notificationId))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(name))
                    .setDeleteIntent(createBroadcastIntent(context, notificationId, "com.calldorado.android.intent.NOTIFICATION_DISMISS"));


            // Registration runs before every notify. Registering an existing channel id again is
            // accepted by the platform.
            createChannel(context);
            NotificationManager mNotificationManager =

                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // notificationId allows you to update the notification later on.
            mNotificationManager.notify(notificationId, notiBuilder.build());
        } catch (Exception e) {
            CalldoradoLogger.error(TAG, e.getMessage());
        }
    }

    /**
     * Builds the tap intent. It carries the original search JSON and the call details to
     * CallerIdActivity so that screen can be rebuilt from the notification.
     */
    public final PendingIntent getActivityIntent(Context context, boolean isIncoming, boolean completedCall, String phoneNumber, String search, int screenType, long after, long callDuration, int notificationId) {
        Log.d(TAG, "getActivityIntent: " + search);
        Intent startActivityIntent = new Intent(context, CallerIdActivity.class);
        startActivityIntent.putExtra("aftercallFromNotification", true);
        startActivityIntent.putExtra("search", search);
        startActivityIntent.putExtra("notificationId", notificationId);
        startActivityIntent.putExtra("aftercallTime", after);
        startActivityIntent.putExtra("callDuration", callDuration);
        startActivityIntent.putExtra("phoneNumber", phoneNumber);
        startActivityIntent.putExtra("isIncoming", isIncoming);
        startActivityIntent.putExtra("completedCall", completedCall);
        startActivityIntent.putExtra("screen_type", screenType);

        // NEW_TASK is needed because the activity is started from a receiver context rather than
        // from an activity.
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_FROM_BACKGROUND);

        // The time is cast to int before masking, so the request code always lies in 0..268435455.
        // A new code on each call stops a later PendingIntent from reusing an earlier one with
        // stale extras.
        PendingIntent startActivityPendingIntent =
                PendingIntent.getActivity(context, (int) System.currentTimeMillis()
                                & 0xfffffff,
                        startActivityIntent, 0);
        return startActivityPendingIntent;
    }

    /**
     * Runs only on API 26 and above, where channels exist. The channel uses the class's simple
     * name as both its visible name and its description.
     */
    public final void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "CallReminderNotificationReceiver";

            CharSequence name = TAG;
            String description = TAG;
            NotificationChannel mChannel = new NotificationChannel(channelId, name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    // Decodes an obfuscated string from the decode table.
    public static String decodeString(int lengthKey, int offset, short startKey) {
        // The result has lengthKey*9+14 bytes, so 23 bytes for lengthKey 1. The first byte is 103
        // - startKey*6, and each later byte adds table[offset+5], then table[offset+6], and so on,
        // minus 8, to the previous byte. The bytes become chars with high byte 0.
        int length = lengthKey * 9 + 14;
        int current = 103 - startKey * 6;
        int index = offset + 4;
        byte[] table = CallReminderNotificationReceiver.decodeTable;
        byte[] decoded = new byte[length];
        int position;
        if (table == null) {
            current = length + current - 8;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            decoded[position] = (byte) current;
            if (next == length) {
                return new String(decoded, 0);
            }
            index++;
            current = current + table[index] - 8;
            position = next;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) as a
        // statement that ends the method.
        throw (T) thrown;
    }

    static {
        // Runs once at class load, so the table is set before any decodeString call.
        initDecodeTable();
    }
}
