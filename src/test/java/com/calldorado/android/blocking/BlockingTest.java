/*
 * Drives call blocking end to end on a simulated Danish phone. phone() registers one fake provider
 * for both contacts and the call log, and openBlockingScreen() walks from the settings tab through
 * the caller-ID settings to the blocking screen. The tests then flip the screen's switches or add
 * numbers through its menu and dialogs, and check the result with BlockingHandler.isBlocked and
 * the saved list. The hidden-number switch is kept in the module's client config, so a screen
 * opened a second time shows what an earlier one set. phone(), openBlockingScreen, addNumber and
 * enter are package-visible static helpers that need no test instance.
 */
package com.calldorado.android.blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recordings.list.SettingsTest;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.app.autocallrecorder.ReadOnlyProvider;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.CallerIdSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The caller-ID module's call blocking, from its settings screen to the calls it blocks. */
@RunWith(RobolectricTestRunner.class)
public class BlockingTest {

    /** The phone's contacts (Anna Berg abroad, Carl Dahl with a local number) and call log (a hidden caller, Eva). */
    public static class Phone extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row's values must follow the column order of the projection the code under test
            // asks for, because MatrixCursor rejects a row whose length differs from the
            // projection's.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Call-log queries always get both calls, whatever the selection or sort, in the order
            // dates 2000 then 1000. The nameless row with number "-1" is the hidden caller, and
            // later assertions show the call-log picker lists only one of the two rows.
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
                cursor.addRow(new Object[]{1L, null, 2000L, "-1", CallLog.Calls.INCOMING_TYPE});
                cursor.addRow(new Object[]{2L, "Eva Lund", 1000L, "+46701234567", CallLog.Calls.MISSED_TYPE});
            } else if (!uri.getPath().endsWith(ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)) {
                // A number's lookup finds the contact with that number alone.
                String lookup = uri.getPath().startsWith("/phone_lookup/") ? uri.getLastPathSegment().replaceAll("\\D", "") : null;
                // Without a lookup both contacts come back, and with one the digits decide. For
                // example, "+45 22 33 44 55" strips to "4522334455", which ends with "22334455"
                // and so yields only the second contact.
                if (lookup == null || lookup.endsWith("98765432")) cursor.addRow(new Object[]{3L, "Anna Berg", "+4598765432"});
                if (lookup == null || lookup.endsWith("22334455")) cursor.addRow(new Object[]{4L, "Carl Dahl", "22 33 44 55"});
            }
            // Photo requests, and lookups matching neither number, get this cursor empty, with the
            // asked columns.
            return cursor;
        }
    }

    /**
     * The current test's Robolectric application, from which the module's shared instance is
     * looked up.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A phone in Denmark with the contacts and call log above. */
    static void phone() {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // With SIM and network both in Denmark, numbers without a country code are read as Danish.
        // The list later shows "12 34 56 78" as "+45 12345678", and "+45 12 34 56 78" does not
        // count as international.
        shadowOf(telephony).setSimCountryIso("dk");
        shadowOf(telephony).setNetworkCountryIso("dk");
        // AsyncTask work runs at once on the calling thread, so background work started by a click
        // has finished before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The same class answers both authorities, and query tells them apart by the URI's
        // authority.
        Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Phone.class, CallLog.AUTHORITY);
    }

    @Before
    public void setUp() {
        phone();
        // Both read permissions are granted before each test so that reads of these providers pass
        // permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
    }

    private ClientConfig config() {
        return CalldoradoApplication.getInstance(app).getClientConfig();
    }

    private static void idle() {
        // Runs every task already due on the main looper, including those posted by clicks and
        // dialog callbacks, which otherwise would not run in Robolectric's paused looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The blocking screen, opened from the caller-ID settings of the app's settings tab. */
    static ActivityController<BlockActivity> openBlockingScreen() {
        // Each step takes the intent the previous activity started and builds the next activity
        // from it. getNextStartedActivity consumes that intent, so each one is read once.
        TabbedActivity tabs = SettingsTest.openSettingsTab().get();
        SettingsTest.click(SettingsTest.settingsOf(tabs), R.id.btn_caller_id);
        Activity settings = Robolectric.buildActivity(CallerIdSettingsActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // The entry is found by its "blocking" tag and its label is checked before the click, so a
        // renamed or missing entry fails here.
        TextView entry = settings.getWindow().getDecorView().findViewWithTag("blocking");
        assertEquals("Call blocking", entry.getText().toString());
        entry.performClick();
        // setup() takes the screen through create, start and resume. The controller is returned so
        // a caller can pause and resume the screen later.
        return Robolectric.buildActivity(BlockActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
    }

    private BlockActivity openBlocking() {
        return openBlockingScreen().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void hiddenAndInternationalNumbersAreBlockedWhileTheirSwitchesAreOn() {
        // Both switches start off, so neither a hidden caller (null) nor a foreign number is
        // blocked.
        BlockActivity screen = openBlocking();
        assertFalse(BlockingHandler.isBlocked(app, null));
        assertFalse(BlockingHandler.isBlocked(app, "+44 20 7946 0018"));

        // Clicking a row's layout toggles its switch.
        screen.hiddenNumbersLayout.performClick();
        screen.internationalNumbersLayout.performClick();
        assertTrue(config().isHiddenNumbersBlocked());
        assertTrue(BlockingHandler.isBlocked(app, null));
        assertTrue(BlockingHandler.isBlocked(app, "+44 20 7946 0018"));
        // Danish numbers, with or without +45, are not international under the "dk" SIM set in
        // phone().
        assertFalse(BlockingHandler.isBlocked(app, "+45 12 34 56 78"));
        assertFalse(BlockingHandler.isBlocked(app, "12 34 56 78"));

        // A fresh screen shows the switches saved by the first one, and turning off hidden numbers
        // leaves the international switch on.
        BlockActivity again = openBlocking();
        assertTrue(again.hiddenNumbersCheckBox.isChecked());
        assertTrue(again.internationalNumbersCheckBox.isChecked());
        again.hiddenNumbersLayout.performClick();
        assertFalse(BlockingHandler.isBlocked(app, null));
        assertTrue(BlockingHandler.isBlocked(app, "+44 20 7946 0018"));
    }

    /** Picks one of the ways to add a number from the blocking screen's menu. */
    static void addNumber(BlockActivity screen, int choice) {
        // Menu choices as used here are 0 contacts, 1 call log, 2 prefix and 3 manual entry. The
        // latest AlertDialog is the menu, and idle() runs whatever the choice posts.
        screen.blockNewNumberLayout.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        idle();
    }

    static void enter(BlockPrefixDialog dialog, String digits) {
        dialog.numberField.setText(digits);
        // The dialog must close after the block button is pressed, which the last line checks.
        dialog.blockButton.performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /** Ticks the box of a list row. */
    private static void tick(android.widget.BaseAdapter adapter, int row) {
        // A new row view is built with nothing to recycle, and its last child, the row's checkbox,
        // is clicked.
        ViewGroup view = (ViewGroup) adapter.getView(row, null, null);
        view.getChildAt(view.getChildCount() - 1).performClick();
    }

    @Test
    public void myListHoldsNumbersAddedByHandByPrefixFromContactsAndFromTheCallLogUntilRemoved() {
        ActivityController<BlockActivity> controller = openBlockingScreen();
        BlockActivity screen = controller.get();
        // A manual number and a prefix make two entries, which the count label shows.
        addNumber(screen, 3);
        enter((ManualEntryDialog) screen.manualDialog, "12 34 56 78");
        addNumber(screen, 2);
        enter((BlockPrefixDialog) screen.prefixDialog, "+44 20");
        assertEquals("My list(2)", text(screen.findViewById(screen.myListTextId)));

        addNumber(screen, 0);
        BlockFromContactsActivity contacts = Robolectric.buildActivity(BlockFromContactsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        // Without a lookup the provider returns both contacts, and row 1 is the one with the local
        // number "22 33 44 55".
        assertEquals(2, contacts.adapter.getCount());
        assertEquals("Carl Dahl", contacts.adapter.getItem(1).getPhoneNumber());
        tick(contacts.adapter, 1);

        addNumber(screen, 1);
        BlockFromCallLogActivity callLog = Robolectric.buildActivity(BlockFromCallLogActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Of the two call-log rows the picker shows one, and ticking it blocks the +46 number.
        assertEquals(1, callLog.adapter.getCount());
        tick(callLog.adapter, 0);

        // The manual "12 34 56 78" matches "+4512345678" once the Danish code is added.
        assertTrue(BlockingHandler.isBlocked(app, "+4512345678"));
        // The prefix "+44 20" matches by a number's start, so "+44 20 7946 0018" is blocked and
        // "+44 30 7946 0018" is not.
        assertTrue(BlockingHandler.isBlocked(app, "+44 20 7946 0018"));
        assertFalse(BlockingHandler.isBlocked(app, "+44 30 7946 0018"));
        // The contact's local number is blocked in its +45 form.
        assertTrue(BlockingHandler.isBlocked(app, "+45 22334455"));
        assertTrue(BlockingHandler.isBlocked(app, "+46701234567"));

        screen.myListLayout.performClick();
        BlockedNumberListActivity list = Robolectric.buildActivity(BlockedNumberListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        List<String> rows = new ArrayList<>();
        // Each row is an info group (child 0 a name view, read only when visible, and child 1 the
        // number) followed by the entry's type label. So a contact row reads name, number, type,
        // while manual and prefix rows have no name.
        for (int i = 0; i < list.adapter.getCount(); i++) {
            ViewGroup row = (ViewGroup) list.adapter.getView(i, null, null);
            ViewGroup info = (ViewGroup) row.getChildAt(0);
            rows.add((info.getChildAt(0).getVisibility() == View.VISIBLE ? text(info.getChildAt(0)) + " " : "")
                    + text(info.getChildAt(1)) + " " + text(row.getChildAt(1)));
        }
        assertEquals(List.of("+45 12345678 Manual", "+44 20 Prefix", "Carl Dahl +45 22334455 Contact",
                "Eva Lund +46 701234567 Call log"), rows);

        // Row 2 is the contact, and its third child removes it. That leaves three entries, and its
        // number is no longer blocked.
        ViewGroup carl = (ViewGroup) list.adapter.getView(2, null, null);
        carl.getChildAt(2).performClick();
        assertEquals(3, list.adapter.getCount());
        assertFalse(BlockingHandler.isBlocked(app, "+45 22334455"));
        // After a pause and resume, as when coming back from the list, the count label must show
        // the shortened list.
        controller.pause().resume();
        assertEquals("My list(3)", text(screen.findViewById(screen.myListTextId)));
    }
}
