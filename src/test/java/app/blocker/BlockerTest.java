/*
 * Tests the call blocker: the list of blocked numbers, adding one by typing it or picking a
 * contact, searching, unblocking, the per-number history screen, and the hang-up of a ringing call
 * from a blocked number. ContactsDatabase is both how tests seed data and how they read back what
 * the screens stored. rows() reads what the list adapter draws, so tests can compare the stored
 * and shown forms. Dialog taps go through click(), which idles the main looper so that posted work
 * such as list refreshes and toasts runs before the asserts. A fake ITelephony is installed for
 * the hang-up test and removed after every test.
 */
package app.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListHistory;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.blocker.database.ContactsDatabase;
import app.blocklist.ui.BlockContactDialog;
import app.blocklist.ui.BlockedContact;
import app.blocklist.ui.EnterNumberDialog;

@RunWith(RobolectricTestRunner.class)
public class BlockerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The store is one file under external storage, kept from test to test: each starts without it. */
    @Before
    public void noStore() {
        // The database file outlives a single test, so each test deletes it first; the
        // ContactsDatabase built here only supplies the file name.
        SQLiteDatabase.deleteDatabase(new File(new ContactsDatabase(app).getDatabaseName()));
    }

    @After
    public void noFakeTelephony() {
        // Passing null removes the fake phone service, so later tests see the default telephony.
        TelephonyManager.setupITelephonyForTest(null);
    }

    /** The dashboard's call-blocker button and the More menu entry start the list with this intent. */
    private BlockListView open() {
        return Robolectric.buildActivity(BlockListView.class, new Intent(app, BlockListView.class)).setup().get();
    }

    private void block(String name, String number) {
        // Seeds the store directly with a fixed timestamp string; no test reads these rows by
        // date.
        new ContactsDatabase(app).addContact(new BlockedContact(name, number, "01/02/2024 10:00:00"));
    }

    private List<String> stored() {
        List<String> out = new ArrayList<>();
        // Stored form: the name plus the normalized number, which drops spaces and a leading
        // country code, as the second seeded contact shows once listed.
        for (BlockedContact c : new ContactsDatabase(app).getAllContacts()) out.add(c.getUserName() + " " + c.getNormalizedNumber());
        return out;
    }

    /** What each row of the list shows: name and number. */
    private static List<String> rows(Activity a) {
        ListView list = a.findViewById(R.id.block_list);
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The null check covers the empty store, where the list has no adapter at all and an empty
        // list is returned.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, so the text is whatever
            // the adapter would draw now.
            View row = adapter.getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.block_name)).getText() + " " + ((TextView) row.findViewById(R.id.block_number)).getText());
        }
        return out;
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling after each tap lets the dialog's posted work finish before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dashboardIntentOpensListOfBlockedNumbers() {
        BlockListView a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptytxt).getVisibility());
        // With nothing stored, the screen shows the empty text and sets no adapter.
        assertNull(((ListView) a.findViewById(R.id.block_list)).getAdapter());

        block("Ann Lee", "5551234567");
        block("Bob", "+44 20 7946 0018");
        // The list is reopened so that it reads the rows written straight to the database.
        a = open();
        // The list shows the normalized number, so the second contact's spaces and country code
        // are gone.
        assertEquals(List.of("Ann Lee 5551234567", "Bob 2079460018"), rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.emptytxt).getVisibility());
    }

    @Test
    public void numberTypedInIsBlockedOnce() {
        BlockListView a = open();
        a.findViewById(R.id.openfab).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.input_number);
        Dialog enter = ShadowDialog.getLatestDialog();
        assertTrue(enter instanceof EnterNumberDialog);
        // An empty field gives a toast and keeps the dialog open.
        click(enter, R.id.blocked);
        assertEquals("Please enter the number", ShadowToast.getTextOfLatestToast());
        assertTrue(enter.isShowing());

        ((EditText) enter.findViewById(R.id.frg_number)).setText("555 000 1111");
        click(enter, R.id.blocked);
        assertFalse(enter.isShowing());
        // The store keeps digits only, while the row added to the open list shows the text as
        // typed, spaces included.
        assertEquals(List.of("Unknown 5550001111"), stored());
        assertEquals(List.of("Unknown 555 000 1111"), rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.emptytxt).getVisibility());

        a.findViewById(R.id.openfab).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.input_number);
        enter = ShadowDialog.getLatestDialog();
        ((EditText) enter.findViewById(R.id.frg_number)).setText("5550001111");
        // The same digits without spaces match the stored number, so the second attempt is refused
        // with a toast and the store keeps one row.
        click(enter, R.id.blocked);
        assertEquals("Contact Is Already Added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
    }

    /** Answers the contact picker's queries with one contact. */
    public static class FakeContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            // Only a query on a phone data row (the Phone content URI followed by a slash) gets
            // the contact; any other query gets an empty cursor with the same two columns.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI + "/")) c.addRow(new Object[]{"5557654321", "Carol"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedContactIsBlockedAfterConfirming() {
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        BlockListView a = open();
        a.findViewById(R.id.openfab).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.contact_blocked);
        // Picking a contact first asks for READ_CONTACTS with request code 100; the picker only
        // opens once the grant comes back.
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);

        // Robolectric does not answer the request by itself, so the test grants the permission and
        // delivers the result under the same request code.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result points at phone row 7 under the Phone URI, which FakeContacts answers with
        // its one contact.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof BlockContactDialog);
        assertEquals("Carol", ((TextView) confirm.findViewById(R.id.frg_name)).getText().toString());
        assertEquals("5557654321", ((TextView) confirm.findViewById(R.id.frg_number)).getText().toString());
        // blckview is shown while the confirm dialog is up and hidden once the contact is blocked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.blckview).getVisibility());
        click(confirm, R.id.blocked);
        assertEquals(List.of("Carol 5557654321"), stored());
        assertEquals(List.of("Carol 5557654321"), rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.blckview).getVisibility());
    }

    @Test
    public void searchFiltersTheListAndOpensTheMatchesHistory() {
        block("Ann Lee", "5551234567");
        block("Bob", "2079460018");
        BlockListView a = open();
        a.findViewById(R.id.search).performClick();
        EditText search = a.findViewById(R.id.search_text);
        assertEquals(View.VISIBLE, search.getVisibility());

        // Matching ignores case: the lowercase text finds the contact whose name starts with a
        // capital.
        search.setText("bob");
        assertEquals(List.of("Bob 2079460018"), rows(a));
        ListView list = a.findViewById(R.id.block_list);
        // Position 0 is the first row of the filtered list, so the history screen opens for the
        // match, not for the first stored contact.
        list.performItemClick(null, 0, 0);
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(BlockListHistory.class.getName(), history.getComponent().getClassName());
        assertEquals("Bob", history.getStringExtra("name"));
        assertEquals("2079460018", history.getStringExtra("number"));

        search.setText("zzz");
        assertEquals(List.of(), rows(a));
        // No match shows nocntcts; clearing the text brings back every row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.nocntcts).getVisibility());
        search.setText("");
        assertEquals(2, rows(a).size());
    }

    @Test
    public void unblockRemovesTheNumber() {
        block("Ann Lee", "5551234567");
        block("Bob", "2079460018");
        BlockListView a = open();
        ListView list = a.findViewById(R.id.block_list);
        // The Unblock button is taken from a fresh adapter view rather than a laid-out child of
        // the ListView.
        list.getAdapter().getView(0, null, list).findViewById(R.id.Unblock).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the refresh after the delete, so both the store and the list lose the first
        // contact.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Bob 2079460018"), stored());
        assertEquals(List.of("Bob 2079460018"), rows(a));

        list.getAdapter().getView(0, null, list).findViewById(R.id.Unblock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), stored());
        // Removing the last number brings the empty text back.
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptytxt).getVisibility());
    }

    @Test
    public void historyScreenListsBlockedCallsAndGoesBackToTheList() {
        block("Ann Lee", "5551234567");
        // The history row is keyed by the caller's number with its country code; opening the
        // history from the list row with the stored form still finds it.
        new ContactsDatabase(app).addHistory(new BlockedContact("+15551234567", "+15551234567", "03/02/2024, 09:15:00 AM"));
        BlockListView list = open();
        ((ListView) list.findViewById(R.id.block_list)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();

        BlockListHistory h = Robolectric.buildActivity(BlockListHistory.class, intent).setup().get();
        // The title is the contact's name and the number line shows the stored form.
        assertEquals("Ann Lee", h.getTitle().toString());
        assertEquals("5551234567", ((TextView) h.findViewById(R.id.history_number)).getText().toString());
        ListView calls = h.findViewById(R.id.history_list);
        assertEquals(1, calls.getAdapter().getCount());
        assertEquals("03/02/2024, 09:15:00 AM",
                ((TextView) calls.getAdapter().getView(0, null, calls).findViewById(R.id.stamptime)).getText().toString());

        // The button goes back by starting the list and finishing this screen.
        h.findViewById(R.id.history_block_list).performClick();
        assertEquals(BlockListView.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        assertTrue(h.isFinishing());
    }

    /** Stands in for the phone service: counts the hang-ups asked of it. */
    public static class PhoneService extends ITelephony.Default {
        /**
         * Public so the test can read it; endCall returns true to report the hang-up as done.
         */
        public int ended;

        public boolean endCall() {
            ended++;
            return true;
        }
    }

    @Test
    public void ringingCallFromBlockedNumberIsEndedAndLogged() throws Exception {
        PhoneService phone = new PhoneService();
        TelephonyManager.setupITelephonyForTest(phone);
        block("Ann Lee", "5551234567");

        // OutgoingReceiver.onRingingRecordStart makes this call on RINGING below Pie
        ContactsDatabase.endBlockedCall(app, "5559990000");
        // A number that is not in the store leaves the call ringing.
        assertEquals(0, phone.ended);
        // With its country code the number still matches the stored one, so the call is ended
        // once.
        ContactsDatabase.endBlockedCall(app, "+15551234567");
        assertEquals(1, phone.ended);

        List<BlockedContact> history = new ArrayList<>();
        // The history row is written on another thread; the loop polls every 50 ms for up to 100
        // rounds, about 5 s, and stops as soon as a row appears.
        for (int i = 0; i < 100 && history.isEmpty(); i++) {
            Thread.sleep(50);
            history = new ContactsDatabase(app).getHistory("5551234567");
        }
        assertEquals(1, history.size());
        assertEquals("+15551234567", history.get(0).getNumber());
        // The row keeps the number as it rang, and a timestamp in a 12-hour format ending in AM or
        // PM.
        assertTrue(history.get(0).getDate().matches("\\d\\d/\\d\\d/\\d{4}, \\d\\d:\\d\\d:\\d\\d [AP]M"));
    }
}
