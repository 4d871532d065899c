/*
 * Shows the blocked numbers as list rows with a name, a number and an avatar, and starts the
 * unblock flow from each row. For every row, getView looks the number up in the phone's contacts
 * and asks getContactPhotoUri whether that contact has a photo; otherwise updateAvatar shows
 * initials or a default icon. Tapping a row's unblock icon goes through UnblockClickListener to
 * showUnblockDialog, whose confirm listener deletes the number from ContactsDatabase and calls
 * removeItem. Those listeners reach into this adapter's blockedContacts, database and context, and
 * context must be an Activity for the dialog cast to work.
 */
package app.blocker.adapter;

import android.support.v7.app.AlertDialog;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;
import com.app.autocallrecorder.views.CircleImageView;

import app.blocker.database.ContactsDatabase;
import app.blocklist.ui.BlockListItem;

import java.util.List;
import java.util.Random;

public class BlockListAdapter extends BaseAdapter {
    /**
     * Holds the id from the latest lookupContactId call and is overwritten on every getView; it
     * only carries that id on to the photo query.
     */
    public long lastContactId;

    public ContactsDatabase database;
    public List<BlockListItem> blockedContacts;
    public LayoutInflater layoutInflater;
    public Context context;

    public BlockListAdapter(Context context, List<BlockListItem> blockedContacts) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.blockedContacts = blockedContacts;
        this.context = context;
        this.database = new ContactsDatabase(context);
    }

    public int getCount() {
        return blockedContacts.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the contact's photo directory URI only when the data table holds a photo row for
     * contact_id; phoneNumber is not read. It returns null when there is no such row, when the
     * query returns null, or when any exception occurs. Example: contact_id 42 with a photo row
     * gives the Contacts URI for 42 with the photo directory appended.
     */
    public static Uri getContactPhotoUri(Context context, String phoneNumber, long contact_id){
        try {
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact_id);
            String select = ContactsContract.Data.CONTACT_ID + "=" + contact_id + " AND "
                    + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";

            Cursor cursor =
                    context.getContentResolver().query(
                            ContactsContract.Data.CONTENT_URI, null, select, null, null);
            if (cursor == null) {
                return null;
            } else if (cursor.moveToFirst()) {
                cursor.close();
                return Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Positions after the removed entry shift down by one. When the list becomes empty, the static
     * empty layout in BlockListView is made visible.
     */
    public void removeItem(int position) {
        blockedContacts.remove(position);
        if ( blockedContacts.size() == 0 ) {
           BlockListView.emptyLayout.setVisibility(View.VISIBLE);
        }
        // Redrawing rebinds every visible row, which also attaches new UnblockClickListener
        // instances that carry the shifted positions.
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.blocker_blocklist_items, parent, false);
            viewHolder
                    .numberView =
                    (TextView) convertView.findViewById(R.id.block_number);
            viewHolder
                    .nameView =
                    (TextView) convertView.findViewById(R.id.block_name);

            viewHolder
                    .photoView =
                    (CircleImageView) convertView.findViewById(R.id.immagviewuser);

            viewHolder
                    .initialsView =
                    (TextView) convertView.findViewById(R.id.immagNameknown);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The contact lookup runs on every bind, including for recycled rows, so each row shown
        // costs two ContentResolver queries.
        lastContactId=lookupContactId(blockedContacts.get(position).getNumber());

        Uri photoUri = getContactPhotoUri(context,blockedContacts.get(position).getNumber(),lastContactId);
        System.out.println("uri in track details"+blockedContacts.get(position).getNumber()+" "+ photoUri+" "+lastContactId);
        if(photoUri!=null){

            viewHolder.initialsView.setVisibility(View.GONE);
            viewHolder.photoView.setImageURI(photoUri);
            viewHolder.photoView.setVisibility(View.VISIBLE);

            // setImageURI can leave the view with no drawable when the photo cannot be loaded, and
            // then initials or the default icon are used instead.
            if(viewHolder.photoView.getDrawable()==null)
                updateAvatar(position, viewHolder);

            System.out.println("uri in track details comming.."+viewHolder.photoView.getDrawable());
        }else {
            System.out.println("uri in track details.."+blockedContacts.get(position).getName().equalsIgnoreCase("Unknown")+"   "+blockedContacts.get(position).getNumber());
            updateAvatar(position, viewHolder);
        }

        // A new UnblockClickListener is attached below on each bind, so a recycled row never keeps
        // the position it showed before.
        viewHolder.numberView.setText(blockedContacts.get(position).getNumber());
        viewHolder.nameView.setText(blockedContacts.get(position).getName());

        (
                (ImageView) convertView.findViewById(R.id.Unblock)
        ).setOnClickListener(new UnblockClickListener(this, position));

        return convertView;
    }

    /**
     * Returns the _ID of a PhoneLookup row that matches the number. When nothing matches, or when
     * the query throws, the random value set first is returned instead.
     */
    public long lookupContactId(String phoneNumber) {
        long beenContactId = 0L;

        try {

            // random fallback id when no contact matches the number
            beenContactId=new Random().nextInt();

         // Uri.encode escapes characters such as + and # so the whole number becomes one path
         // segment of the filter URI.
         String encodedNumber = android.net.Uri.encode(phoneNumber);
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedNumber);
        Cursor cursor = context.getContentResolver().query(uri, new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);

        // The loop runs to the last row, so when several contacts match, the last one wins.
        while (cursor.moveToNext()) {
        beenContactId = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }

        cursor.close();
        }catch (Exception e){
        }
        return  beenContactId;
    }

    /**
     * Chooses between initials and the default drawable. The name check ignores case, so "Unknown"
     * and "UNKNOWN" both get the icon.
     */
    public void updateAvatar(int position, ViewHolder viewHolder) {
        if (!blockedContacts.get(position).getName().equalsIgnoreCase("unknown")) {

            viewHolder.photoView.setVisibility(View.GONE);
            String contact_firstLetter = null;
            String displayTitle1=blockedContacts.get(position).getName();

            // initials of at most the first two words of the name
            String[] str = (displayTitle1.replaceAll("( +)", " ").trim()).split(" ");
            // Example: "  john  paul smith " collapses its spaces and trims to "john paul smith",
            // splits into three words, and takes the first two to give "jp", which is shown as
            // "JP". Empty pieces are skipped, and if none remain the text is set to "".
            for (int i = 0; i < (str.length > 2 ? 2 : str.length); i++)
                if (str[i].isEmpty())
                    continue;
                else if (contact_firstLetter == null)
                    contact_firstLetter = str[i].charAt(0) + "";
                else
                    contact_firstLetter += str[i].charAt(0);
            viewHolder.initialsView.setText(contact_firstLetter == null ? "" : contact_firstLetter.toUpperCase());
            viewHolder.initialsView.setVisibility(View.VISIBLE);

        } else {
            viewHolder.initialsView.setVisibility(View.GONE);
            // A known-unknown caller gets the fixed drawable in the photo slot instead of
            // initials.
            viewHolder.photoView.setImageDrawable(context.getResources().getDrawable(R.drawable.blocker_ic_cloud_login_blockunblock));
            viewHolder.photoView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Holds the views of one row in the row's tag. photoView and initialsView fill the same slot,
     * and one is GONE while the other is shown.
     */
    static class ViewHolder {
        public TextView numberView;
        public TextView nameView;
        public CircleImageView photoView;
        public TextView initialsView;
    }

    /**
     * Builds a Yes/NO dialog with a fixed title and message; name is not used. Yes passes number
     * and position to ConfirmUnblockListener, and NO goes to CancelUnblockListener.
     */
    public void showUnblockDialog(Activity activity, String name, String number, int position) {
        final AlertDialog.Builder builder = (new AlertDialog.Builder(activity));
        builder.setTitle(activity.getResources().getString(R.string.unblock_title));
        builder.setMessage(activity.getResources().getString(R.string.unblock_msg));

        builder.setPositiveButton("Yes", new ConfirmUnblockListener(this, number, position));
        builder.setNegativeButton("NO", new CancelUnblockListener(this));
        builder.create().show();
    }
}
