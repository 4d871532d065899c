/*
 * Static helpers for the recorder: building and parsing recording file names, locating the
 * recording and notes folders, formatting durations, sizes and dates, moving and renaming files,
 * and launching activities or share intents. Each file name stores its fields between the marker
 * tokens TP1 to TP6. buildFileName writes them, and getDate, getNumberFromName, isIncomingCall and
 * parseNote read them back. renameWithTag and renameRecord rewrite single slots in place by
 * renaming the file. Folder locations are read from preferences on every call, and most parsing
 * helpers return null or false on a malformed name instead of throwing.
 */
package app.recorder.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.AddNoteActivity;
import com.app.autocallrecorder.activities.CallPlayerActivity;
import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.activities.SplashScreenActivity;
import com.app.autocallrecorder.receiver.OutgoingReceiver;

import app.callbacks.RecordUpdateListener;
import app.model.CallItemBase;
import app.model.CallRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CallRecordUtils {

    /**
     * Fixed folder under the primary external storage root. notesDir below lives inside it, while
     * recordings go wherever PREF_RECORDING_PATH points.
     */
    public static final String rootDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Auto Call Recording";
    public static final File notesDir = new File(rootDirPath + File.separator + ".Notes");
    /**
     * Prints up to two decimals with no trailing zeros, so 1.50 becomes 1.5; used by formatSize.
     */
    public static final DecimalFormat format = new DecimalFormat("#.##");
    /**
     * Written as the first part of every name buildFileName makes, ahead of the TP markers.
     */
    public static String channelId = "call-channel";

    /**
     * Returns the path produced by renameWithTag, which is the old path when the file is missing
     * or the rename fails.
     */
    public static String renameToPath(String filePath, String tag) {
        File file = new File(filePath);
        file = CallRecordUtils.renameWithTag(file, tag);
        return file.getAbsolutePath();
    }

    /**
     * True only when the notes folder exists and lists at least one entry; a missing or unreadable
     * folder gives false.
     */
    public static boolean hasNotes() {
        File dir = new File(notesDir.getPath());
        boolean notesFound = false;
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                notesFound = true;
            }
        }
        return notesFound;
    }

    /**
     * Reads a fully qualified class name from preferences, defaulting to the dashboard, and
     * returns null when that class cannot be loaded.
     */
    public static Class getHomeActivityClass(Context context) {
        try {
            String path = PrefsHelper.getPrefStringOrDefault(context, "PREF_HOME_PAGE_ACTIVITY",
                    DashBoardActivity.class.getName());
            return Class.forName(path);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPieOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Compares the network country ISO code with "in", ignoring case.
     */
    public static boolean isNotInIndia(Context ctx) {
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = manager.getNetworkCountryIso();
        return !countryIso.equalsIgnoreCase("in");
    }

    /**
     * Does not create the folder. The leading dot is added unless PREF_SHOW_SOUND_FILE is on,
     * which matches getRecordingsPath.
     */
    public static File getRecordingsDir(Context context) {
        String dir = PrefsHelper.getPrefString(context, "PREF_RECORDING_PATH");
        boolean isShowSoundfile = PrefsHelper.getPrefBoolean(context, "PREF_SHOW_SOUND_FILE", false);

        String folderName = ((!isShowSoundfile) ? "." : "") + "Recordings";
        File file = new File(dir + File.separator + folderName);
        return file;
    }

    /**
     * File.listFiles gives null when the folder does not exist or cannot be read.
     */
    public static File[] listRecordings(Context context) {
        return getRecordingsDir(context).listFiles();
    }

    /**
     * Same location as getRecordingsDir, but this method first creates the folder and its parents
     * when they are missing; the mkdirs result is not checked.
     */
    public static String getRecordingsPath(Context context) {
        boolean showInGallery = PrefsHelper.getPrefBoolean(context, "PREF_SHOW_SOUND_FILE", false);
        String path = PrefsHelper.getPrefString(context, "PREF_RECORDING_PATH");
        String dirter = showInGallery ? "" : ".";
        File file = new File(path + File.separator + dirter + "Recordings");
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            file.mkdirs();
            return file.getAbsolutePath();
        }
    }

    public static void openHomeWithSettings(Context context) {
        Intent i = new Intent(context, getHomeActivityClass(context));
        // NEW_TASK lets a non-activity context start it, and CLEAR_TASK with CLEAR_TOP drops
        // existing screens, so home opens fresh with the settings flag.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("PARAM_OPEN_SETTING", true);
        i.putExtra("PARAM_FROM_CALL_DORADO", true);
        context.startActivity(i);
    }

    /**
     * Takes the text between TP4 and TP5, the call-type slot, and compares it with the incoming
     * marker; a malformed name gives false.
     */
    public static boolean isIncomingCall(String fileName) {
        String result = null;
        try {
            result = fileName.substring(fileName.indexOf("TP4") + 3, fileName.indexOf("TP5"));
        } catch (Exception e) {
            return false;
        }
        return result.equals(OutgoingReceiver.INCOMING_TYPE);
    }

    /**
     * Returns the text between TP3 and TP4, or null when substring throws for a malformed name.
     */
    public static String getNumberFromName(String fileName) {
        String result = null;
        try {
            result = fileName.substring(fileName.indexOf("TP3") + 3, fileName.indexOf("TP4"));
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getNoteText(String filePath) {
        return parseNote(filePath);
    }

    /**
     * Returns the text between TP5 and TP6, which may be empty, or null when either marker is
     * absent; for example, "xTP5helloTP6.amr" gives "hello".
     */
    public static String parseNote(String input) {
        String result = null;
        int start = input.indexOf("TP5");
        int end = input.indexOf("TP6");
        if (start < 0 || end < 0)
            return result;
        return input.substring(start + 3, end);
    }

    /**
     * Looks for <notes folder>/<path without extension>.txt and returns null when it does not
     * exist.
     */
    public static File getNoteFile(String path) {
        File dir = new File(notesDir.getPath(), stripExtension(path) + ".txt");
        if (!dir.exists())
            return null;
        return dir;
    }

    /**
     * Cuts at the last dot only, so "a.b.amr" becomes "a.b"; text without a dot comes back
     * unchanged.
     */
    public static String stripExtension(String input) {
        int end = input.lastIndexOf(".");
        if (end == -1)
            return input;
        return input.substring(0, end);
    }

    public static String formatDuration(long durationMs) {
        // Example: 3,723,000 ms gives 1 hour, the remaining 123,000 ms give 2 minutes and the last
        // 3,000 ms give 3 seconds, so the result is "01:02:03"; hours are not capped at 24.
        int hours = (int) (durationMs / (60 * 60 * 1000));
        int minutes = (int) (durationMs % (60 * 60 * 1000)) / (60 * 1000);
        int seconds = (int) (durationMs % (60 * 1000)) / (1000);
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * A null date or a negative limit gives false. Otherwise the difference in calendar days (local
     * time, counted across years) must strictly exceed the limit.
     */
    public static boolean isOlderThanDays(Date input, int limitDay) {
        if (input == null)
            return false;
        if (limitDay < 0)
            return false;
        Calendar createCalendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();
        createCalendar.setTime(input);
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        // Adding the zone and DST offsets turns UTC millis into local wall-clock millis before
        // dividing by a day's length, so 23:00 and 01:00 on the next local day count as one day
        // apart.
        long t1 = (createCalendar.getTimeInMillis() + createCalendar.get(Calendar.ZONE_OFFSET) + createCalendar.get(Calendar.DST_OFFSET)) / 86400000L;
        long t2 = (todayCalendar.getTimeInMillis() + todayCalendar.get(Calendar.ZONE_OFFSET) + todayCalendar.get(Calendar.DST_OFFSET)) / 86400000L;
        return (Math.abs(t2 - t1) > limitDay);
    }

    /**
     * Null dates and formatting errors both give a single space; the month name follows the
     * default locale.
     */
    public static String formatDate(Date input) {
        if (input == null)
            return " ";
        try {
            return new SimpleDateFormat("MMM dd, yyyy").format(input);
        } catch (Exception ex) {
            return " ";
        }
    }

    /**
     * 12-hour clock with an AM/PM marker, for example "03:07 PM".
     */
    public static String formatTime(Date input) {
        return new SimpleDateFormat("hh:mm a").format(input);
    }

    /**
     * Copies in 1 KiB chunks, then deletes the source. Does nothing for directories or for an
     * existing target that is read-only. On errors, which are only logged, the source is kept.
     */
    public static void moveFile(File from, File to) {
        try {
            if (from.isDirectory() || to.isDirectory()) {
                return;
            }
            if (to.exists() && !to.canWrite()) {
                return;
            }

            // Creates the target's parent folders first so that the output stream can open.
            File dir = new File(to.getParent());
            if (!dir.exists())
                dir.mkdirs();
            // Copying and then deleting, rather than calling File.renameTo, also works when source
            // and target are on different file systems.
            FileInputStream fis = new FileInputStream(from);
            FileOutputStream fos = new FileOutputStream(to);
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fis.close();
            fos.flush();
            fos.close();
            from.delete();
        } catch (FileNotFoundException e) {
            Log.e("tag", e.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Parses the millis written between TP1 and TP2, so "xTP11000TP2y" gives the instant 1000 ms
     * after the epoch; missing markers or non-numeric text give null.
     */
    public static Date getDate(String input) {
        Date date;
        try {
            int start = input.indexOf("TP1");
            int end = input.indexOf("TP2");
            if (start < 0 || end < 0) {
                return null;
            }
            String dateStr = input.substring(start + 3, end);
            date = new Date(Long.parseLong(dateStr));
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empties the note slot between TP5 and TP6 by renaming with an empty tag.
     */
    public static File stripTag(File file) {
        return CallRecordUtils.renameWithTag(file, "");
    }

    public static boolean deleteFile(File path) {
        boolean success = path.delete();
        return success;
    }

    /**
     * Sizes the buffer from the file length, decodes with the platform default charset, and
     * returns null if opening or reading fails.
     */
    public static String readFileText(File path) {
        String text = null;
        try {
            byte[] data = new byte[(int) path.length()];
            FileInputStream in = new FileInputStream(path);
            in.read(data);
            text = new String(data);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Builds an instance through the public no-argument constructor and sets its type to 1;
     * returns null when reflection cannot instantiate the class.
     */
    public static <T extends CallItemBase> T createInstance(Class<T> clazz) {
        T result = null;
        try {
            result = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            result = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = null;
        }
        if (result == null)
            return result;
        result.setType(1);
        return result;
    }

    /**
     * 0 follows the device language. Any other value indexes Language.VALUES.
     */
    public static void setLocale(Context mContext, int value) {
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        String language;
        if (value == 0)
            language = Locale.getDefault().getLanguage();
        else {
            Language lang = Language.VALUES[value];
            language = lang.code;
        }
        // The shared Resources configuration is updated, so later resource lookups through it use
        // the chosen language.
        conf.locale = new Locale(language);
        resources.updateConfiguration(conf, dm);
    }

    public static String lookupContactName(Context context, String phoneNumber) {
        // Returned unchanged, and so empty, when no contact matches or anything in the lookup
        // throws.
        String contactName = "";
        try {
            Uri lookupUri;
            String[] mPhoneNumberProjection;

            // The legacy provider URI and column serve as the fallback if the reflection below
            // fails.
            lookupUri = Contacts.Phones.CONTENT_FILTER_URL;
            mPhoneNumberProjection = new String[]{"name"};

            // Prefer the ContactsContract lookup when the platform provides it
            try {
                Field CONTENT_FILTER_URI = Class.forName("android.provider.ContactsContract$PhoneLookup").getField(
                        "CONTENT_FILTER_URI");
                // The field is static, so the argument passed to get is ignored.
                lookupUri = (Uri) CONTENT_FILTER_URI.get(lookupUri);
                mPhoneNumberProjection = new String[]{PhoneLookup.DISPLAY_NAME};
            } catch (Exception e) {
            }
            // The number is URL-encoded before being appended as the filter path segment, so
            // characters such as + and # survive.
            lookupUri = Uri.withAppendedPath(lookupUri, Uri.encode(phoneNumber));
            Cursor cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
            // Only the first column of the first matching row is used.
            if (cur.moveToFirst()) {
                contactName = cur.getString(0);
            }
            cur.close();
        } catch (Exception e) {
        }
        return contactName;
    }

    // Name layout: TP1 creation time TP2, TP3 number TP4, call type TP5, note TP6
    public static String buildFileName(String number, String timeStamp) {
        // With number "555", call type "X" and current millis 1000, this yields
        // "call-channel1-TP11000TP2TP3555TP4XTP5TP6", with an empty note slot.
        String builder = channelId + "1"
                + "-" + "TP1" + System.currentTimeMillis() + "TP2" +
                "" + "TP3" + number + "TP4" + timeStamp + "TP5" + "" + "TP6";
        return builder;
    }

    /**
     * The thresholds are strict, so exactly 1024 prints as "1024 B" while 1536 prints as "1.5
     * KiB".
     */
    public static String formatSize(double value) {
        String result;
        if (value > 1048576) {
            result = format.format(value / 1048576) + " MiB";
        } else if (value > 1024) {
            result = format.format(value / 1024) + " KiB";
        } else {
            result = format.format(value) + " B";
        }
        return result;
    }

    public static void launchAppMain(Context ctx) {
        // Only the component is taken from this intent; the launcher-style MAIN intent then
        // targets the splash screen and clears any existing task.
        ComponentName component = new Intent(ctx, SplashScreenActivity.class).getComponent();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(component);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Rewrites the absolute path so that the text between TP5 and TP6 becomes data. Example:
     * ".../aTP5TP6.amr" with "hi" becomes ".../aTP5hiTP6.amr", and a name with TP5 but no TP6,
     * such as ".../aTP5.amr", also becomes ".../aTP5hiTP6.amr". Returns the input File when it
     * does not exist or the rename fails.
     */
    public static File renameWithTag(File input, String data) {
        if (!input.exists())
            return input;
        String fileName = input.getAbsolutePath();
        int tag5 = fileName.indexOf("TP5") + 3;
        String newName = fileName.substring(0, tag5);
        newName += data;
        int tag6 = fileName.indexOf("TP6");
        if (tag6 == -1)
            newName += "TP6" + fileName.substring(tag5);
        else
            newName += fileName.substring(tag6);
        File file = new File(newName);
        if (input.renameTo(file))
            return file;
        return input;
    }

    public static void shareFile(Context context, File file) {
        ArrayList<Uri> arrayList = new ArrayList<Uri>();
        arrayList.add(Uri.fromFile(file));
        shareFiles(context, arrayList);
    }

    /**
     * A null address, a bad URL or any failed read or decode gives null. The download runs on the
     * calling thread.
     */
    public static Bitmap loadBitmapFromUrl(String address) {
        Bitmap bmp = null;
        if (address == null)
            return null;

        InputStream in;
        try {
            URL myUrl = new URL(address);
            in = myUrl.openStream();
            bmp = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("Error", e.getMessage() + " ");
            e.printStackTrace();
            return null;
        }
        return bmp;
    }

    /**
     * Hands the paths to the media scanner with no MIME types and no completion callback; null or
     * empty arrays do nothing.
     */
    public static void scanMediaFiles(Context context, String[] files) {
        if (files == null || files.length == 0)
            return;
        MediaScannerConnection.scanFile(context, files, null, null);
    }

    /**
     * message may be a string resource id (Integer) or a String; any other type shows nothing.
     * Colours are applied to the bar and its text view, and any exception is only logged.
     */
    public static void showSnackbar(View view, Object message) {
        try {
            Snackbar snackbar;
            if (message instanceof Integer) {
                snackbar = Snackbar.make(view, (Integer) message, Snackbar.LENGTH_LONG);
            } else if (message instanceof String) {
                snackbar = Snackbar.make(view, (String) message, Snackbar.LENGTH_LONG);
            } else {
                return;
            }
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.snakbar_bg));
            TextView textView = (TextView) sbView.findViewById(com.calldorado.android.R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.snakbar_text));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns everything up to and including TP2, which is the name prefix plus the creation time,
     * for example "call-channel1-TP11000TP2"; null when TP2 is absent.
     */
    public static String getPrefixBeforeTp2(String input) {
        int index = input.indexOf("TP2");
        if (index == -1)
            return null;
        String prefix = input.substring(0, index + 3);
        return prefix;
    }

    /**
     * Null only when buildFilePath gives an empty string.
     */
    public static File getFileForRecording(Context context, String phoneNumber, String timeStamp, int recordSource) {
        String filePath = CallRecordUtils.buildFilePath(context, phoneNumber, timeStamp, recordSource);
        if (TextUtils.isEmpty(filePath))
            return null;
        return new File(filePath);
    }

    public static void openPlayer(Context context, File file) {
        openActivityWithFile(context, file, CallPlayerActivity.class);
    }

    public static void shareFiles(Context context, ArrayList<Uri> uris) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // NEW_TASK lets a non-activity context start the chooser.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("audio/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            context.startActivity(Intent.createChooser(intent,
                    context.getResources().getString(R.string.share_recording_via)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the file path and two source flags as extras; CLEAR_TASK replaces any task already
     * holding the target activity.
     */
    public static void openActivityWithFile(Context context, File file, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("PARAM_FILE_PATH", file.getPath());
        intent.putExtra("PARAM_FROM_NOTI", true);
        intent.putExtra("PARAM_FROM_CALL_DORADO", true);
        context.startActivity(intent);
    }

    public static void openNotes(Context context, File file) {
        openActivityWithFile(context, file, AddNoteActivity.class);
    }

    /**
     * Clears output, then copies recordings and inserts one ad item after indexes 1, 11, 21 and so
     * on. Example: 12 recordings give r0, r1, ad, r2 ... r11, ad, which is 14 items. A null or
     * empty list yields a single ad item, and items that createInstance cannot build are skipped.
     * output must be a different list from recordings, since it is cleared first.
     */
    public static <T extends CallItemBase> void insertAdItems(List<T> recordings, List<T> output, Class<T> adClass) {
        output.clear();
        if (recordings == null || recordings.size() == 0) {
            T adItem = CallRecordUtils.createInstance(adClass);
            if (adItem != null)
                output.add(adItem);
            return;
        }
        int adIndex = 1;
        int incrementor = 10;
        for (int i = 0; i < recordings.size(); ++i) {
            output.add(recordings.get(i));
            if (i == adIndex) {
                T adItem = CallRecordUtils.createInstance(adClass);
                if (adItem != null)
                    output.add(adItem);
                adIndex += incrementor;
            }
        }
    }

    /**
     * Joins the recording folder (created if missing), the built name and the extension for the
     * output format; an unknown format adds no extension.
     */
    public static String buildFilePath(Context context, String number, String timeStamp, int recordSource) {
        String suffix = getExtension(recordSource);
        return getRecordingsPath(context) + File.separator + buildFileName(number, timeStamp) + suffix;
    }

    /**
     * Fills number, contact name, call direction and note from the file name in place and returns
     * the same record. The contact lookup queries the contacts provider on the calling thread.
     */
    public static CallRecord loadRecordInfo(Context context, CallRecord record) {
        String fileName = record.file.getName();
        record.number = getNumberFromName(fileName);
        record.contactName = lookupContactName(context, record.number);
        record.isIncoming = isIncomingCall(fileName);
        record.note = getNoteText(record.file.getName());
        return record;
    }

    /**
     * Replaces the old number where it sits between TP3 and TP4. When it is not found there, it
     * replaces the text between TP3 and TP4. Record and listener are updated only if the rename
     * succeeds.
     */
    public static void renameRecord(CallRecord record, String fileName, RecordUpdateListener listener) {
        String oldPath = record.file.getAbsolutePath();
        String newPath = "";
        // Example: a path containing "TP3555TP4" renamed to "Bob" gets "TP3BobTP4" in its place.
        if (oldPath.contains("TP3" + record.number + "TP4")) {
            newPath = oldPath.replace("TP3" + record.number + "TP4", "TP3" + fileName + "TP4");
        } else {
            String temp = oldPath.substring(0, oldPath.indexOf("TP3")) + "TP3";
            newPath = temp + fileName + oldPath.substring(oldPath.indexOf("TP4"));
        }

        File newFile = new File(newPath);
        if (record.file.renameTo(newFile)) {
            record.file = newFile;
            record.number = fileName;
            if (listener != null)
                listener.onRecordUpdated(record);
        }
    }

    /**
     * Maps a MediaRecorder output format to the extension for its file: THREE_GPP to ".3gpp",
     * AMR_NB to ".amr", MPEG_4 to ".mpg", and anything else to an empty string.
     */
    public static String getExtension(int recordSource) {
        String extension = "";
        switch (recordSource) {
            case MediaRecorder.OutputFormat.THREE_GPP:
                extension = ".3gpp";
                break;
            case MediaRecorder.OutputFormat.AMR_NB:
                extension = ".amr";
                break;
            case MediaRecorder.OutputFormat.MPEG_4:
                extension = ".mpg";
                break;
        }
        return extension;
    }

}
