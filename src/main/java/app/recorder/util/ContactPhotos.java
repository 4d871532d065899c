/*
 * Looks up a contact photo for a phone number in two queries. getPhotoId finds the photo row id of
 * the first contact matching the number, and loadPhoto reads that Data row's photo blob and
 * decodes it to a Bitmap. getContactPhoto chains the two and returns null when either step finds
 * nothing. Each column array asks only for the one column its query reads.
 */
package app.recorder.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactPhotos {
    public static final String[] PHOTO_ID_COLUMNS = {ContactsContract.CommonDataKinds.Phone.PHOTO_ID};

    public static Integer getPhotoId(ContentResolver contentResolver, final String contactNumber) {
        // The number is URI-encoded before being appended, so characters such as '+' or '#' stay
        // part of the filter path segment.
        Uri NUMBER_LOOKUP_URI = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(contactNumber));
        String SORT_ORDER = ContactsContract.Contacts.DISPLAY_NAME + " ASC";
        final Cursor records = contentResolver.query(NUMBER_LOOKUP_URI, PHOTO_ID_COLUMNS, null, null, SORT_ORDER);
        Integer photoId = null;
        try {
            // Only the first row is read, and with the display-name ascending sort, a number
            // shared by several contacts yields the alphabetically first one.
            if (records != null && records.moveToFirst()) {
                photoId = records.getInt(records.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (records != null) {
                records.close();
            }
        }
        return photoId;
    }

    public static final String[] DATA15_COLUMNS = {ContactsContract.CommonDataKinds.Photo.PHOTO};

    public static Bitmap getContactPhoto(Context context, String queryPhone) {
        final ContentResolver resolver = context.getContentResolver();
        Integer photoId = getPhotoId(resolver, queryPhone);
        if (photoId != null) {
            Bitmap photo = loadPhoto(resolver, photoId);
            if (photo != null)
                return photo;
        }
        return null;
    }

    public static Bitmap loadPhoto(ContentResolver contentResolver, int photoId) {
        Bitmap photo = null;
        try {
            Cursor cursor = contentResolver.query(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, photoId),
                    DATA15_COLUMNS, null, null, null);
            // Column 0 is the photo column, the only one requested through DATA15_COLUMNS.
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);
                if (data != null) {
                    photo = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return photo;
    }
}
