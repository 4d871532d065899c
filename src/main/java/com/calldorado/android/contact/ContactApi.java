/*
 * Looks up address-book contacts through the content resolver, either one contact for a number
 * through the PhoneLookup filter URI or every phone row at once. Both paths check READ_CONTACTS
 * first (the single lookup can skip this when its caller says it has checked). Each runs one query
 * inside try-with-resources so the cursor always closes, and any RuntimeException is logged and
 * ends in an empty result. getApi hands out one shared instance, which keeps no state of its own.
 */
package com.calldorado.android.contact;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts (ContactsContract) for the caller-ID module. Without READ_CONTACTS
 * nothing is found.
 */
public class ContactApi {

    private static final String TAG = ContactApi.class.getSimpleName();
    private static ContactApi api;

    /**
     * Creates the instance on first use; synchronized so two threads cannot each build one.
     */
    public static synchronized ContactApi getApi() {
        if (api == null) api = new ContactApi();
        return api;
    }

    /** The contact whose number matches, null when none does or the number is empty. */
    public Contact findContact(Context context, String number) {
        // Same as the three-argument lookup with the permission check turned on.
        return getContactByNumber(context, number, true);
    }

    public Contact getContactByNumber(Context context, String number) {
        return getContactByNumber(context, number, true);
    }

    /**
     * The contact whose number matches (the address book's own phone-number match). With
     * checkPermission false the caller has checked READ_CONTACTS itself.
     */
    public Contact getContactByNumber(Context context, String number, boolean checkPermission) {
        // A null or empty number returns null before any permission check or query is made.
        if (TextUtils.isEmpty(number)) return null;
        if (checkPermission && !PermissionUtil.hasPermission(context, Manifest.permission.READ_CONTACTS)) return null;
        // Uri.encode escapes characters such as '+' and '#' so the whole number travels as one
        // path segment of the filter URI.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER}, null, null, null)) {
            // Only the first matching row is used; indexes 0 to 2 follow the order of the
            // projection above.
            if (cursor != null && cursor.moveToFirst()) {
                return new Contact(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
            }
        } catch (RuntimeException e) {
            CalldoradoLogger.error(TAG, "contact lookup failed", e);
        }
        return null;
    }

    /** Every number of every contact, one entry per number, sorted by name. */
    public List<Contact> getAllContacts(Context context) {
        List<Contact> contacts = new ArrayList<>();
        if (!PermissionUtil.hasPermission(context, Manifest.permission.READ_CONTACTS)) return contacts;
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // The null check sits in the loop condition, so a null cursor ends the loop at once
            // and the list stays empty; a contact with two numbers gives two entries with the same
            // id.
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (RuntimeException e) {
            // A failure partway through keeps the rows already read, so the caller can get a
            // partial list rather than an empty one.
            CalldoradoLogger.error(TAG, "reading contacts failed", e);
        }
        return contacts;
    }
}
