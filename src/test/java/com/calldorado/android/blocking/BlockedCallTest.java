package com.calldorado.android.blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.calldorado.CallerIdServerTest;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelecomManager;

import server.CallerIdServer;

/** A call from a blocked number, as Android broadcasts it (PHONE_STATE), is hung up or muted as the blocking screen says. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BlockedCallTest.EndingTelecomManager.class, CallerIdServerTest.RunningJobScheduler.class})
public class BlockedCallTest {

    /** Counts the calls that the app ends. */
    @Implements(TelecomManager.class)
    public static class EndingTelecomManager extends ShadowTelecomManager {
        static int ended;

        @Override
        @Implementation
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private CallerIdServer server;

    @Before
    public void setUp() throws Exception {
        new BlockingTest().setUp();
        EndingTelecomManager.ended = 0;
        server = new CallerIdServer();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("callerid_base_url", server.baseUrl()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS);
        ShadowSettings.setCanDrawOverlays(true);
        // The state the module's start leaves: a client id from the server's handshake.
        ClientConfig config = config();
        config.setClientId("clid-1");
        config.setCfgSrvHandshake(true);
        config.setInitDone(true);
    }

    @After
    public void tearDown() {
        CalldoradoApplication.getInstance(app).getWicController().destroy(false, "test end");
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private ClientConfig config() {
        return CalldoradoApplication.getInstance(app).getClientConfig();
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The blocking screen with a number put on My list by hand. */
    private static BlockActivity blockingWithANumber() {
        BlockActivity screen = BlockingTest.openBlockingScreen().get();
        BlockingTest.addNumber(screen, 3);
        BlockingTest.enter((ManualEntryDialog) screen.manualDialog, "12 34 56 78");
        return screen;
    }

    @Test
    public void callFromANumberOnMyListIsHungUpWhileOthersRing() {
        blockingWithANumber();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4512345678");
        assertEquals(1, EndingTelecomManager.ended);
        assertTrue(config().isNumberBlocked());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+4512345678");

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4587654321");
        assertFalse(config().isNumberBlocked());
        assertEquals(1, EndingTelecomManager.ended);
    }

    @Test
    public void blockedCallIsMutedOnceMuteIsChosen() {
        BlockActivity screen = blockingWithANumber();
        assertEquals("Hang up", screen.blockTypeText.getText().toString());
        screen.howToBlockLayout.performClick();
        assertEquals("Mute call", screen.blockTypeText.getText().toString());
        assertEquals("Mute call", BlockingTest.openBlockingScreen().get().blockTypeText.getText().toString());

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "12345678");
        assertTrue(app.getSystemService(AudioManager.class).isStreamMute(AudioManager.STREAM_RING));
        assertTrue(config().isNumberBlocked());
        assertEquals(0, EndingTelecomManager.ended);
    }
}
