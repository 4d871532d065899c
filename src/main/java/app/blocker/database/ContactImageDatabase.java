/*
 * Maps contact numbers to image URI strings in an SQLite file on external storage, at the same
 * path and version that ContactsDatabase opens. The table is created on first create, on every
 * open and on upgrade, each time with CREATE TABLE IF NOT EXISTS, so existing rows survive.
 * getContactUri returns the stored string or null.
 */
package app.blocker.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class ContactImageDatabase extends SQLiteOpenHelper {
    /**
     * DB_NAME is an absolute path, so SQLiteOpenHelper opens that file rather than one in the
     * app's private database folder.
     */
    private final static String DB_NAME = Environment.getExternalStorageDirectory()+File.separator+"ACR Database1"+File.separator+"ACR CallBlocker1";
    public Context context;
    public String CreateTable = "CREATE TABLE IF NOT EXISTS contact_images1(contact_number TEXT PRIMARY KEY," //0
            +"contact_uri TEXT" //1
            +")";

    public ContactImageDatabase(Context context) {
        super(context, DB_NAME, null, 1);
        this.context=context;
    }
    /**
     * Returns the uri of the first row with this number. When there is no row, reading column 0
     * throws, and the catch leaves the result null.
     */
    public String getContactUri(String contact_number) {

        String contact_uri=null;

        try {

            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor =
                    db.query(
                            "contact_images1",
                            new String[]{"contact_uri"},
                            "contact_number=?",
                            new String[]{String.valueOf(contact_number)},
                            null, null, null, null);


            if (cursor != null) {
                cursor.moveToFirst();
            }

            contact_uri = cursor.getString(0);

        } catch (Exception ignored) {
        }
        return contact_uri;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CreateTable);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Running the create on every open makes sure the table exists even when ContactsDatabase
        // made the file first, since the matching version 1 would skip onCreate.
        db.execSQL(CreateTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
