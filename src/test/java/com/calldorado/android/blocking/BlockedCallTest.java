/*
 * Checks call blocking end to end. Each test sets up a phone through BlockingTest, a local server,
 * overlay permission and an accepted opt-in, then sends PHONE_STATE broadcasts as the system
 * would. EndingTelecomManager replaces TelecomManager.endCall with a counter, so hang-ups are
 * counted rather than carried out. The tests put numbers on My list through the blocking screen or
 * the in-call window, switch between hanging up and muting, and check which calls are ended, muted
 * or left to ring.
 */
package com.calldorado.android.blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.calldorado.CallerIdServerTest;
import com.calldorado.OptinPage;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.CallStateTest;
import com.calldorado.android.ui.wic.WICController;
import com.calldorado.android.ui.wic.WICLayoutA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelecomManager;

import server.CallerIdServer;

/** A call from a blocked number, as Android broadcasts it (PHONE_STATE), is hung up or muted as the blocking screen and the in-call window say. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BlockedCallTest.EndingTelecomManager.class, CallerIdServerTest.RunningJobScheduler.class, OptinPage.class})
public class BlockedCallTest {

    /** Counts the calls that the app ends. */
    @Implements(TelecomManager.class)
    public static class EndingTelecomManager extends ShadowTelecomManager {
        /**
         * Static, so the tests can read it without the shadow instance; it keeps counting across
         * tests unless reset.
         */
        static int ended;

        @Override
        @Implementation
        public boolean endCall() {
            ended++;
            // Reports success, as if the call had ended.
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private CallerIdServer server;

    @Before
    public void setUp() throws Exception {
        BlockingTest.phone();
        // Resets the counter left by earlier tests before this test's calls are made.
        EndingTelecomManager.ended = 0;
        server = CallerIdServerTest.serve();
        // Overlay drawing is allowed so the in-call window can be shown.
        ShadowSettings.setCanDrawOverlays(true);
        // A new user accepts the opt-in that the app's start opens: the app has the permissions that its page asks for.
        OptinPage.acceptFromTheAppStart();
    }

    @After
    public void tearDown() {
        // Destroys any in-call window left open and idles, so the window does not outlive the
        // test.
        CalldoradoApplication.getInstance(app).getWicController().destroy(false, "test end");
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private ClientConfig config() {
        return CalldoradoApplication.getInstance(app).getClientConfig();
    }

    /** The broadcast as Android sends it; a hidden number's (no number) comes twice, with and without the call log's right. */
    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        for (int i = number == null ? 2 : 1; i > 0; i--) app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A whole call, ringing then idle, so the app sees each call end before the next one starts.
    private void call(String number) {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, number);
    }

    /** The blocking screen with a number put on My list by hand. */
    private static BlockActivity blockingWithANumber() {
        // addNumber(screen, 3) leaves screen.manualDialog open, and the number is typed there with
        // spaces.
        BlockActivity screen = BlockingTest.openBlockingScreen().get();
        BlockingTest.addNumber(screen, 3);
        BlockingTest.enter((ManualEntryDialog) screen.manualDialog, "12 34 56 78");
        return screen;
    }

    @Test
    public void callsFromANumberOnMyListAndAHiddenNumberAreHungUpWhileOthersRing() {
        BlockActivity screen = blockingWithANumber();
        // The call carries the country code and still matches the number entered without it, so it
        // is ended once.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4512345678");
        assertEquals(1, EndingTelecomManager.ended);
        assertTrue(config().isNumberBlocked());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4512345678");

        // A hidden caller rings through until tapping the hidden-numbers row blocks such calls;
        // the next hidden call is then ended.
        call(null);
        assertEquals(1, EndingTelecomManager.ended);
        screen.hiddenNumbersLayout.performClick();
        call(null);
        assertEquals(2, EndingTelecomManager.ended);

        // A number not on the list clears the blocked flag and ends nothing.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4587654321");
        assertFalse(config().isNumberBlocked());
        assertEquals(2, EndingTelecomManager.ended);
    }

    @Test
    public void blockedCallIsMutedOnceMuteIsChosenAndTheNextCallRings() {
        BlockActivity screen = blockingWithANumber();
        // Hang up is the default. One tap on the how-to-block row switches to Mute call, and a
        // newly opened screen shows the stored choice.
        assertEquals("Hang up", screen.blockTypeText.getText().toString());
        screen.howToBlockLayout.performClick();
        assertEquals("Mute call", screen.blockTypeText.getText().toString());
        assertEquals("Mute call", BlockingTest.openBlockingScreen().get().blockTypeText.getText().toString());

        AudioManager audio = app.getSystemService(AudioManager.class);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "12345678");
        // Muting silences the ring stream instead of ending the call, so the counter stays at 0.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));
        assertTrue(config().isNumberBlocked());
        assertEquals(0, EndingTelecomManager.ended);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "12345678");

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4587654321");
        // Once the muted call has gone idle, a call from another number finds the ring stream
        // unmuted.
        assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));
    }

    @Test
    public void numberBlockedFromTheWindowIsHungUpShownOnMyListAndBlockedAtItsNextCall() throws InterruptedException {
        BlockActivity screen = BlockingTest.openBlockingScreen().get();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4587654321");
        WICController wic = CalldoradoApplication.getInstance(app).getWicController();
        // The window shows up only some time after the ringing broadcast, so the test waits until
        // it is a WICLayoutA.
        CallStateTest.waitFor(() -> wic.view instanceof WICLayoutA);
        WICLayoutA window = (WICLayoutA) wic.view;
        // The fourth quick action blocks the caller and ends the call.
        window.quickActionView.getChildAt(3).performClick();
        assertEquals(1, EndingTelecomManager.ended);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4587654321");

        screen.myListLayout.performClick();
        // Tapping My list starts the list activity, built here from that intent; the stored number
        // has lost its +45 prefix.
        BlockedNumberListActivity list = Robolectric.buildActivity(BlockedNumberListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(1, list.adapter.getCount());
        assertEquals("87654321", list.adapter.getItem(0).getNumber());

        // The next call from the same number is ended by the blocking.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4587654321");
        assertEquals(2, EndingTelecomManager.ended);
    }
}
