/*
 * Stores blocked numbers in contacts1 and a log of blocked calls in contactshistory1, in the
 * external-storage SQLite file that ContactImageDatabase also uses. Every number is stored and
 * queried in the same reduced form: spaces are removed and only the last ten characters are kept,
 * so "+1 555 010 1234" becomes "5550101234". endBlockedCall is the entry point for a ringing call:
 * isNumberBlocked calls getContact, and on a match the call is ended and HistoryWriteTask appends
 * a history row on a pool thread. contactsChanged and the reusable contacts list are shared state
 * across all calls.
 */
package app.blocker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import app.blocklist.ui.BlockedContact;
import app.recorder.util.DebugLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ContactsDatabase extends SQLiteOpenHelper {
    private final static String DB_NAME = Environment.getExternalStorageDirectory()+File.separator+"ACR Database1"+File.separator+"ACR CallBlocker1";
    /**
     * Set by addContact and removeContact and cleared by getAllContacts. While this process runs,
     * it reads true when rows have changed since the last full read.
     */
    public static boolean contactsChanged = false;
    /**
     * One list serves as the result of both getAllContacts and getHistory. Each call clears and
     * refills it, so a list returned earlier changes under whoever holds it.
     */
    public final ArrayList<BlockedContact> contacts = new ArrayList<BlockedContact>();
    /**
     * Gives day/month/year with 24-hour time followed by an AM/PM marker, and is used only for
     * history timestamps written by HistoryWriteTask.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy, HH:mm:ss a", Locale.US);
    /**
     * getAllContacts and getContact read columns by index 0 to 4, so the column order here must
     * stay as listed.
     */
    public String CreateTable = "CREATE TABLE IF NOT EXISTS contacts1(id INTEGER PRIMARY KEY," //0
			+"name TEXT," //1
			+"phone_number TEXT," //2
			+"phone_number_original TEXT," //3
			+"blocked_timestamp TEXT" //4
			+", TEXT)";
    /**
     * History rows have no name column, and getHistory reads indexes 0 to 3 in this order.
     */
    public String CreateHistory = "CREATE TABLE IF NOT EXISTS contactshistory1(id INTEGER PRIMARY KEY," //0
            +"phone_number TEXT," //1
            +"phone_number_original TEXT," //2
            +"blocked_timestamp TEXT" //3
            +", TEXT)";

    public ContactsDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static void endBlockedCall(Context ctx, String incomingNumber) {

        DebugLog.debug("OutgoingReceiver", "Hello in incomingCallAlert " + incomingNumber);
        // A null context, or a null or empty number, returns at once without opening the database.
        if (ctx == null || incomingNumber == null || incomingNumber.isEmpty())
        return;
        ContactsDatabase contactsDatabase = new ContactsDatabase(ctx);

            // Any exception in the reflective steps lands in the catch before the history task
            // starts, so only calls that were actually ended get recorded.
            if (isNumberBlocked(incomingNumber, contactsDatabase)) {
             TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
             Class c= null;
        try {
            // ends the ringing call through the hidden ITelephony interface; endCall is looked up at
            // run time, because the SDKs after Pie no longer declare it
            c = Class.forName(telephonyManager.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ITelephony telephonyService = (ITelephony) m.invoke(telephonyManager);
            telephonyService.getClass().getMethod("endCall").invoke(telephonyService);
            DebugLog.error("AppSQLiteOpenHelper", "Hello in verifyNumberBlocking");
            // The task holds only a WeakReference to this helper; if the helper has been collected
            // by the time the task runs, no row is written.
            new HistoryWriteTask(new WeakReference(contactsDatabase)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,incomingNumber);

        } catch (Exception e) {
            DebugLog.error("AppSQLiteOpenHelper", "Error in verifyNumberBlocking");
        }
       }
        }

    /**
     * Returns the blocked row for a number, or null when nothing matches or any step throws. An
     * exact match on the normalized key is tried first, and then progressively shorter keys. An
     * empty or all-space input makes the first substring throw, and the catch turns that into
     * null.
     */
    public BlockedContact getContact(String normalizedNumberData) {


        BlockedContact blockedContact = null;

        try {
            // Applies the same normalization as addContact and removeContact: spaces removed, last
            // ten characters kept.
            String normalizedFourteenNumber = normalizedNumberData.replace(" ", "");
            int numberLength = normalizedFourteenNumber.length();
            if (numberLength > 10)
                normalizedFourteenNumber = normalizedFourteenNumber.substring(numberLength - 10);
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor =
                    db.query(
                            "contacts1",
                            new String[]{"id", "name", "phone_number", "phone_number_original", "blocked_timestamp"},
                            "phone_number=?",
                            new String[]{String.valueOf(normalizedFourteenNumber)},
                            null, null, null, null);


            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();


                blockedContact = new BlockedContact(Integer.parseInt(cursor.getString(0)),cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));

                cursor.close();

                db.close();
            } else {

                // no exact match: retry with the number shortened by one trailing digit at a time
                normalizedNumberData = normalizedFourteenNumber.substring(0, normalizedFourteenNumber.length() - 1);

                cursor = queryContactByNumber(db, normalizedNumberData);
                // Example: key "5550101234" has no row, but "55501012" does. The first retry
                // queries "555010123", the loop then tries "55501012", which matches, and the loop
                // stops. When no shorter key matches, the loop ends once the key is empty.
                for (; normalizedNumberData.length() > 0 && (cursor==null ||cursor.getCount() <= 0); ) {
                    normalizedNumberData = normalizedNumberData.substring(0, normalizedNumberData.length() - 1);

                     cursor = queryContactByNumber(db, normalizedNumberData);

                }
                if (cursor!=null &&cursor.getCount()>0)
                {
                    cursor.moveToFirst();


                    blockedContact = new BlockedContact(Integer.parseInt(cursor.getString(0)),cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));

                    cursor.close();
                    db.close();


                }
            }

        } catch (Exception e) {
            DebugLog.error("AppSQLiteOpenHelper", "Error in Get_Contact");
        }
        return blockedContact;
    }
    /**
     * Returns every history row whose stored number equals the normalized input, placed in the
     * shared contacts list. Unlike getContact there is no shortening retry and no catch, so an
     * exception reaches the caller.
     */
    public List<BlockedContact> getHistory(String normalizedNumberData) {
        contacts.clear();

        String normalizedFourteenNumber=normalizedNumberData.replace(" ","");
        int numberLength=normalizedFourteenNumber.length();
        if(numberLength>10)
            normalizedFourteenNumber=normalizedFourteenNumber.substring(numberLength-10);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor =
                db.query(
                        "contactshistory1",
                        new String[]{"id","phone_number","phone_number_original","blocked_timestamp"},
                        "phone_number=?",
                        new String[]{String.valueOf(normalizedFourteenNumber)},
                        null, null, null, null);

        System.out.println("mydatabase history insertion is done."+"Get_Contact....."+cursor.getCount());
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    int id = Integer.parseInt(cursor.getString(0));
                    String phone_number = cursor.getString(1);
                    String phone_number_original = cursor.getString(2);
                    String blocked_timestamp = cursor.getString(3);


                    System.out.println("mydatabase history insertion is done."+"DataBasehistory...  " +phone_number+ "  "+ phone_number_original + "  " + blocked_timestamp);
                    contacts.add(new BlockedContact(id,phone_number, phone_number_original, blocked_timestamp));
                } while (cursor.moveToNext());
            }


            cursor.close();

            db.close();
        }

        return contacts;
    }
    /**
     * Selects the same columns in the same order as getContact's first query, so rows from either
     * are read with identical indexes.
     */
    public final Cursor queryContactByNumber(SQLiteDatabase db, String number) {
        return db.query(
                "contacts1",
                new String[]{"id", "name", "phone_number", "phone_number_original", "blocked_timestamp"},
                "phone_number=?",
                new String[]{String.valueOf(number)},
                null, null, null, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CreateTable);
        db.execSQL(CreateHistory);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Creating both tables on every open means that a file first made by ContactImageDatabase,
        // which has the same path and version, still gets contacts1 and contactshistory1.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables, which loses all blocked numbers and history, and then
        // recreates them empty.
        db.execSQL("DROP TABLE IF EXISTS contacts1");
        db.execSQL("DROP TABLE IF EXISTS contactshistory1");
        onCreate(db);
    }

    // Adding new contact
    public void addContact(BlockedContact contact) {

        // Normalizes the number in place on the passed object, so the caller sees the shortened
        // value afterwards. The name, the original number and the date text are stored, and
        // contactsChanged is then set.
        contact.setNormalizedNumber(contact.getNormalizedNumber().replace(" ",""));
        int numberLength=contact.getNormalizedNumber().length();
        if(numberLength>10)
            contact.setNormalizedNumber(contact.getNormalizedNumber().substring(numberLength-10));
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", contact.getUserName()); // Contact Name
        values.put("phone_number", contact.getNormalizedNumber()); // Contact
        // Phone Number
        values.put("phone_number_original", contact.getNumber());
        values.put("blocked_timestamp", contact.getDate().toString());
        // Inserting Row
        db.insert("contacts1", null, values);
        db.close(); // Closing database connection

        contactsChanged = true;
    }

    // Adding history number
    public void addHistory(BlockedContact contact) {

        // Uses the same in-place normalization as addContact but writes to contactshistory1,
        // stores no name and leaves contactsChanged untouched.
        contact.setNormalizedNumber(contact.getNormalizedNumber().replace(" ",""));
        int numberLength=contact.getNormalizedNumber().length();
        if(numberLength>10)
            contact.setNormalizedNumber(contact.getNormalizedNumber().substring(numberLength-10));

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("phone_number", contact.getNormalizedNumber()); // Contact
        // Phone Number
        values.put("phone_number_original", contact.getNumber());
        values.put("blocked_timestamp", contact.getDate().toString());
        // Inserting Row
        db.insert("contactshistory1", null, values);
        db.close(); // Closing database connection

    }




    // Getting All Contacts
    public List<BlockedContact> getAllContacts() {
        // The flag is cleared before reading, so writes made after this point set it again. If an
        // exception occurs, the shared list keeps the rows read before it and the error is only
        // logged.
        contactsChanged = false;


        try{
            contacts.clear();
            SQLiteDatabase database = this.getWritableDatabase();
            // Select All Query

            String selectQuery = "SELECT  * FROM contacts1";

            Cursor cursor = database.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {

                System.out.println("mydatabase problem occurs..."+cursor.moveToFirst());
                do {

                    System.out.println("mydatabase problem occurs do...");

                    int id = Integer.parseInt(cursor.getString(0));
                    String name = cursor.getString(1);
                    String phone_number = cursor.getString(2);
                    String phone_number_original = cursor.getString(3);
                    String blocked_timestamp = cursor.getString(4);


                    System.out.println("mydatabase problem occurs..." + name + "  " + phone_number + "  " + phone_number_original + "  ");
                    // Adding contact to list
                    contacts.add(new BlockedContact(id, name, phone_number, phone_number_original, blocked_timestamp));
                } while (cursor.moveToNext());
            }


            cursor.close();
            database.close();
        }catch (Exception e){
            Log.e("all_contact",""+e);

        }

        // return contact list
        return contacts;
    }

    // Deleting single contact
    public void removeContact(String normalizedNumber) {

        // Deletes every contacts1 row whose stored number equals the normalized input. There is no
        // shortening fallback, which is why ConfirmUnblockListener passes the normalized number
        // that getContact returned.
        String normalizedFourteenNumber = normalizedNumber.replace(" ","");
        int numberLength = normalizedFourteenNumber.length();
        if (numberLength>10)
            normalizedFourteenNumber = normalizedFourteenNumber.substring(numberLength-10);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("contacts1", "phone_number = ?", new String[]{String.valueOf(normalizedFourteenNumber)});
        db.close(); // Closing database connection
        contactsChanged = true;
    }


    /**
     * Returns true only when getContact finds a row and the given text contains that contact's
     * normalized number. From endBlockedCall, displayName receives the incoming number.
     */
    public static boolean isNumberBlocked(String displayName, ContactsDatabase contactsDatabase) {

        BlockedContact contact = contactsDatabase.getContact(displayName);
        if (contact != null && displayName.contains(contact.getNormalizedNumber())) {
           return  true;
        }

        return false;
    }


    /**
     * Writes one history row per execution off the main thread, stamped with the current time
     * formatted by DATE_FORMAT; the result is always null.
     */
    private static class HistoryWriteTask extends AsyncTask<String, Void, String> {
        public final WeakReference<ContactsDatabase> databaseRef;

        public HistoryWriteTask(WeakReference<ContactsDatabase> databaseRef) {
            this.databaseRef = databaseRef;
        }

        @Override
        public String doInBackground(String... strings) {
            String phoneNumber = strings[0];

            // An empty number or a collected helper skips the write entirely.
            if (!TextUtils.isEmpty(phoneNumber) && databaseRef.get() != null) {
                final ContactsDatabase db = databaseRef.get();
                final Calendar today = Calendar.getInstance();
                final String date = DATE_FORMAT.format(today.getTime());
                db.addHistory(new BlockedContact(phoneNumber, phoneNumber, date));
            }
            return null;
        }
    }


}
