/*
 * Tests the two contact filters in the settings, "record selected" and "record non selected". A
 * fake contacts provider serves three fixed rows. The tests pick the filter mode, open
 * SelectedContactActivity from its settings row, and check or uncheck contacts. They then resume
 * the settings screen to read its summary, and start CallRecordService to see whether a number
 * would be recorded. AsyncTasks run inline so that contact loading finishes inside each call.
 */
package app.recordings.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.SelectedContactActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.app.autocallrecorder.services.CallRecordService;
import com.app.autocallrecorder.ReadOnlyProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.model.ContactInfo;
import app.recorder.util.PrefsHelper;

/** The selected / ignored contacts of the settings, and the calls that get recorded after. */
@RunWith(RobolectricTestRunner.class)
public class ContactFilterTest {
    private final Context ctx = Recordings.context();

    /** The phone's contacts: Bob and Alice, and a number without a name. */
    public static class Contacts extends ReadOnlyProvider {
        /**
         * Every query returns the same three rows whatever the selection or sort, so any filtering
         * and ordering must happen in the app.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row gives a name and then a number, so the code assumes the projection asks for
            // exactly those two columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Bob", "+1 555 123 4567"});
            cursor.addRow(new Object[]{null, "555 999 0000"});
            cursor.addRow(new Object[]{"Alice", "555 000 1111"});
            return cursor;
        }
    }

    @Before
    public void setUp() {
        Recordings.reset();
        // AsyncTasks run on the calling thread, so contact lists are loaded by the time setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The provider is registered under the contacts authority, so the app's contact queries
        // reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * Starts the service for an outgoing call to this number and reports whether it created a
     * recorder. It destroys the service afterwards so that each check starts from scratch.
     */
    private boolean recorded(String number) {
        Intent intent = new Intent(ctx, CallRecordService.class).putExtra("mob_no", number).putExtra("call_type", "outgoing");
        ServiceController<CallRecordService> service = Robolectric.buildService(CallRecordService.class, intent).create().startCommand(0, 1);
        boolean recording = service.get().recorder != null;
        service.destroy();
        return recording;
    }

    /** Opens the contact screen from a settings row; the list is sorted by name, unnamed last. */
    private ActivityController<SelectedContactActivity> openContacts(TabbedActivity tabs, int rowId) {
        SettingsTest.click(SettingsTest.settingsOf(tabs), rowId);
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        ActivityController<SelectedContactActivity> controller = Robolectric.buildActivity(SelectedContactActivity.class, intent).setup();
        // All three rows are shown, including the unnamed number. Alice comes first because the
        // list is sorted by name.
        assertEquals(3, controller.get().adapter.getCount());
        assertEquals("Alice", ((ContactInfo) controller.get().adapter.getItem(0)).name);
        return controller;
    }

    private void longPress(SelectedContactActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_contacts);
        // The listener is called directly with a null view and the position as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    @Test
    public void onlySelectedContactsAreRecorded() {
        ActivityController<TabbedActivity> controller = SettingsTest.openSettingsTab();
        TabbedActivity tabs = controller.get();
        SettingsFragment settings = SettingsTest.settingsOf(tabs);
        SettingsTest.click(settings, R.id.rbtn_record_selected);
        ActivityController<SelectedContactActivity> contacts = openContacts(tabs, R.id.ll_record_selected);
        SelectedContactActivity activity = contacts.get();
        // Opened from the "record selected" row, the screen is not in ignore mode.
        assertFalse(activity.isIgnored);

        ListView list = activity.findViewById(R.id.lv_contacts);
        // In the sorted list, position 1 is Bob. A plain click does not start an action mode, and
        // a long press does.
        list.performItemClick(null, 1, 1);
        assertNull(SelectedContactActivity.getActionMode(activity));
        longPress(activity, 1);
        assertNotNull(SelectedContactActivity.getActionMode(activity));
        SelectedContactActivity.getActionMode(activity).finish();
        // The contact screen is finished and destroyed before the settings screen comes back.
        contacts.pause().stop().destroy();

        // Pausing and resuming the settings activity makes the fragment redraw its summary from
        // the saved choice.
        controller.pause().resume();
        assertEquals("1 selected contacts", ((TextView) settings.getView().findViewById(R.id.tv_selected)).getText().toString());
        // Only Bob's number is recorded, given as digits only, without his "+1" and spaces.
        // Alice's number is not recorded.
        assertTrue(recorded("5551234567"));
        assertFalse(recorded("5550001111"));

        // Opened again, Bob is still checked.
        SelectedContactActivity again = openContacts(tabs, R.id.ll_record_selected).get();
        assertTrue(((ContactInfo) again.adapter.getItem(1)).isChecked);
        assertEquals(1, again.adapter.getSelectedCount());
    }

    @Test
    public void ignoredContactsAreNotRecorded() {
        ActivityController<TabbedActivity> controller = SettingsTest.openSettingsTab();
        TabbedActivity tabs = controller.get();
        SettingsFragment settings = SettingsTest.settingsOf(tabs);
        SettingsTest.click(settings, R.id.rbtn_record_non_selected);
        // Choosing "record non selected" stores 2 under PREF_CONTACT_RECORD_ID.
        assertEquals(2, PrefsHelper.getPrefInt(ctx, "PREF_CONTACT_RECORD_ID", 0));
        SelectedContactActivity activity = openContacts(tabs, R.id.ll_record_non_selected).get();
        assertTrue(activity.isIgnored);

        // Select all, then all off again, then Alice alone.
        longPress(activity, 0);
        CheckBox all = activity.actionCallback.selectAllBox;
        assertFalse(all.isChecked());
        all.setChecked(true);
        // Select-all counts all three rows, the unnamed one included, and clearing it brings the
        // count back to 0.
        assertEquals(3, activity.adapter.getSelectedCount());
        all.setChecked(false);
        assertEquals(0, activity.adapter.getSelectedCount());
        ListView list = activity.findViewById(R.id.lv_contacts);
        // Position 0 is Alice, who ends up as the only ignored contact.
        list.performItemClick(null, 0, 0);
        SelectedContactActivity.getActionMode(activity).finish();

        controller.pause().resume();
        assertEquals("1 ignored contacts", ((TextView) settings.getView().findViewById(R.id.tv_non_selected)).getText().toString());
        // In ignore mode the rule flips: Alice's number is skipped and Bob's is recorded.
        assertFalse(recorded("5550001111"));
        assertTrue(recorded("5551234567"));
    }
}
