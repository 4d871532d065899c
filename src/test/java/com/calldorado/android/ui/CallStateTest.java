/*
 * Sends the PHONE_STATE_CHANGED broadcasts Android sends for a call and follows the caller-ID
 * module's reaction. A ringing call shows the in-call window, filled from a contact or from a
 * lookup on a local test server, and the end of the call opens the after-call screen and removes
 * the window. setUp starts the server, gives it the card list, registers a fake contacts provider
 * and starts the app. tearDown destroys the window and stops the server. waitFor sleeps between
 * looper runs so that work done outside the main looper, such as server replies, can arrive.
 */
package com.calldorado.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.autocallrecorder.AppStartTest;
import com.app.autocallrecorder.ReadOnlyProvider;
import com.calldorado.CallerIdServerTest;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.ui.wic.WICController;
import com.calldorado.android.ui.wic.WICLayoutA;

import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import server.CallerIdServer;

/** Calls as Android broadcasts them (PHONE_STATE) reach the caller-ID module through its receiver's chain. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallerIdServerTest.RunningJobScheduler.class)
public class CallStateTest {

    /**
     * No contact matches this caller, so its name can come only from the server.
     */
    private static final String NUMBER = "+4512345678";

    /** The address book with one contact, Anna Berg on +4598765432, whose photo is a 1x1 image. */
    public static class Contacts extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Photo requests get one row holding a 1x1 PNG written with the JVM's ImageIO. A
            // failed write fails the test rather than returning a row with no image.
            if (uri.getPath().endsWith(ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)) {
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                try {
                    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png);
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                cursor.addRow(new Object[]{png.toByteArray()});
            } else if (uri.getLastPathSegment() != null && uri.getLastPathSegment().contains("98765432")) {
                cursor.addRow(new Object[]{3L, "Anna Berg", "+4598765432"});
            }
            return cursor;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started fresh in each setUp and stopped in tearDown.
     */
    private CallerIdServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before home() so that the app's start can reach it.
        server = CallerIdServerTest.serve();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        // Drawing overlays is allowed so that the in-call window can be attached.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The server's handshake at the app's start gives the after-call screen its cards.
        server.setCardList(JsonParser.parseString("{\"caid\":\"1\",\"screens\":[{\"name\":\"search\","
                + "\"actions\":[{\"type\":\"card\",\"name\":\"callinfo\"},{\"type\":\"card\",\"name\":\"reminder\"}]}]}").getAsJsonObject());
        AppStartTest.home();
    }

    @After
    public void tearDown() {
        // The window controller is held by the module's application instance, so it is destroyed
        // here. The looper is then idled to run the removal before the server stops.
        CalldoradoApplication.getInstance(app).getWicController().destroy(false, "test end");
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (5 s at most), then asserts it. */
    public static void waitFor(Condition condition) throws InterruptedException {
        // The loop runs at most 200 rounds of a looper run plus a 25 ms sleep, 200 × 25 ms = 5 s.
        // The sleep gives work outside the main looper time to post its results.
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last run and check after the loop, so a condition that never holds fails the
        // assertion instead of passing unnoticed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.holds());
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        // Receivers get the broadcast only when the main looper runs, hence the idle.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WICLayoutA window() {
        WICController wic = CalldoradoApplication.getInstance(app).getWicController();
        // Null while no window is shown, or when the view is another layout.
        return wic.view instanceof WICLayoutA ? (WICLayoutA) wic.view : null;
    }

    private CallerIdActivity afterCallScreen() throws InterruptedException {
        // A one-element array holds the match because the lambda may only capture effectively
        // final locals.
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            // Started activities are drained in order and intents for other activities are
            // skipped. The first CallerIdActivity intent is kept and ends the loop.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && opened[0] == null;
                 next = shadowOf(app).getNextStartedActivity()) {
                if (CallerIdActivity.class.getName().equals(next.getComponent().getClassName())) opened[0] = next;
            }
            return opened[0] != null;
        });
        return Robolectric.buildActivity(CallerIdActivity.class, opened[0]).setup().get();
    }

    @Test
    public void unknownCallerIsLookedUpInTheWindowWhichGoesWhenTheAfterCallScreenOpens() throws Exception {
        server.addNumber(NUMBER, "Pizza Roma");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        // The wait is on the caller's name, not just on the window, since the name arrives with
        // the lookup.
        waitFor(() -> window() != null && "Pizza Roma".equals(window().callerName));
        // The lookup sends the number exactly as the broadcast carried it.
        assertEquals(NUMBER, server.requests("search").get(0).get("phone").getAsString());
        View overlay = CalldoradoApplication.getInstance(app).getWicController().container;
        assertTrue(overlay.isAttachedToWindow());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
        CallerIdActivity screen = afterCallScreen();
        // After the call the window is gone and its container detached.
        assertEquals(null, window());
        assertFalse(overlay.isAttachedToWindow());
        assertEquals("Pizza Roma", ((TextView) screen.findViewById(R.id.contact_name_mini)).getText().toString());
        assertEquals(4, screen.carouselView.carouselItems.size());
        // One card each for callinfo and reminder, from the card list set in setUp.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.cdo_card_list)).getAdapter().getItemCount());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.cdo_custom_panel)).getChildCount());
    }

    @Test
    public void contactsCallShowsTheContactWithoutALookup() throws Exception {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4598765432");
        waitFor(() -> window() != null && "Anna Berg".equals(window().callerName));
        // A number found among the contacts is never sent to the server.
        assertTrue(server.requests("search").isEmpty());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4598765432");
        CallerIdActivity screen = afterCallScreen();
        assertEquals("Anna Berg", ((TextView) screen.findViewById(R.id.contact_name_mini)).getText().toString());
    }
}
