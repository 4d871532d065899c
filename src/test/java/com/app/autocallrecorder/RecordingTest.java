/*
 * Drives call recording end to end under Robolectric. Phone-state broadcasts reach
 * PhoneCallReceiver, which asks to start CallRecordService with the number and call type. Each
 * test then builds that service from the captured intent and inspects its MediaRecorder shadow,
 * output file, notifications and call volume. setUp clears the static state of the receiver, the
 * recordings list and its fragment, and makes AsyncTask work run inline. The order of steps is
 * always the same: send the broadcasts, take the started-service intent, then build the service
 * from it.
 */
package com.app.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import com.app.autocallrecorder.services.CallRecordService;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.model.CallRecord;
import app.model.ContactInfo;
import app.receiver.PhoneCallReceiver;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;
import app.recorder.util.RecordingListManager;
import app.recordings.list.RecordingListFragment;

/** A call goes from the manifest's PHONE_STATE receiver through CallRecordService to a file. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * Ten digits with no country code. The contact-list test saves it as "+1 555 123 4567" and
     * expects a match, so the app's comparison must treat the two as one number.
     */
    private static final String NUMBER = "5551234567";

    private Application app;
    /**
     * Read for two ids: 2 is the running-call notification and 1 is the finished-call
     * notification.
     */
    private NotificationManager notifications;

    /** A phone whose MediaRecorder refuses the voice-call source, as many do. */
    @Implements(MediaRecorder.class)
    public static class VoiceCallRefusingMediaRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            // The source is the one the service set before start, so only a recording configured
            // for VOICE_CALL fails; any other source goes through the stock shadow's start.
            if (getAudioSource() == MediaRecorder.AudioSource.VOICE_CALL) {
                // The service has to survive this exception from start; the WAV test expects it to
                // go on recording through AudioRecord instead.
                throw new IllegalStateException("VOICE_CALL refused");
            }
            super.start();
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // These statics carry state from one broadcast to the next (RINGING before OFFHOOK, the
        // outgoing number before OFFHOOK) and outlive a test, so each test clears them first.
        PhoneCallReceiver.wasRinging = false;
        PhoneCallReceiver.outgoingNumber = null;
        RecordingListFragment.pendingReload = false;
        // With the singleton dropped, the WAV test's getInstance cannot hand back a list loaded by
        // an earlier test.
        RecordingListManager.sInstance = null;
        // Background tasks (processor start, list loading) run at once, so the test is deterministic.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // ShadowAudioRecord keeps its source statically, so the WAV test's synthetic samples would
        // otherwise reach later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void incomingCallIsRecordedUntilIdle() throws Exception {
        // RINGING before OFFHOOK is what makes the receiver report the call as incoming; the
        // number rides on both broadcasts.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        // Robolectric only records the start request and does not run the service, so the test
        // builds the service itself below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CallRecordService.class.getName(), start.getComponent().getClassName());
        assertEquals(NUMBER, start.getStringExtra("mob_no"));
        // "incomming" is the spelling the app sends; the same word appears in the file name
        // checked below.
        assertEquals("incomming", start.getStringExtra("call_type"));

        ServiceController<CallRecordService> controller = startService(start);
        CallRecordService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
        // The shadow reports the state, audio source and output path that the service gave its
        // MediaRecorder.
        ShadowMediaRecorder recorder = shadowOf(service.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.VOICE_CALL, recorder.getAudioSource());
        File out = new File(recorder.getOutputPath());
        assertEquals(CallRecordUtils.getRecordingsDir(app).getAbsolutePath(), out.getParent());
        // The file name carries the number and the call type between the markers TP3, TP4 and TP5;
        // PlayerTest checks a note placed between TP5 and TP6.
        assertTrue(out.getName(), out.getName().contains("TP3" + NUMBER + "TP4incommingTP5"));
        // The running notification comes from the timer's own thread, so the helper polls for it
        // instead of reading it at once.
        assertEquals(R.layout.custom_running_notification, awaitRunningNotification().contentView.getLayoutId());

        // IDLE ends the call. The stop request is only recorded, so destroy is called by hand to
        // run the service's onDestroy.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(CallRecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertFinishedNotification();
        assertFalse(service.recording);
        // The stop also sets the fragment's static reload flag, which setUp clears before each
        // test.
        assertTrue(RecordingListFragment.pendingReload);
    }

    @Test
    public void stopButtonOfRunningNotificationStopsRecording() throws Exception {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        CallRecordService service = startService(shadowOf(app).getNextStartedService()).get();

        Notification running = awaitRunningNotification();
        // contentView is a RemoteViews; applying it inflates real views, so the stop button can be
        // clicked as a user would click it.
        running.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.btn_stop_recording).performClick();
        // The click's effect is delivered through the main looper, so the looper is idled before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(service.recording);
        // Stopping releases the recorder and sets the field back to null.
        assertNull(service.recorder);
        assertFinishedNotification();
    }

    @Test
    @Config(shadows = VoiceCallRefusingMediaRecorder.class)
    public void refusedCallSourceFallsBackToWavUntilTheLimit() throws Exception {
        PrefsHelper.setPrefBoolean(app, "PREF_NO_CALL_LIMIT", false);
        // The duration is in minutes: 1 gives the 60 seconds that the looper is advanced by below.
        PrefsHelper.setPrefInt(app, "PREF_RECORD_DURATION", 1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Alternating 0x10 and 0x20 bytes form little-endian 16-bit samples of 0x2010, so
                // the first data byte of the file must be 0x10.
                for (int i = 0; i < size; i++) buffer[offset + i] = (byte) (i % 2 == 0 ? 0x10 : 0x20);
                try {
                    // The short sleep paces the reading thread, so the file grows over time
                    // instead of in a tight loop.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });

        // An outgoing call: its number comes with NEW_OUTGOING_CALL, not with PHONE_STATE.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, NUMBER));
        // This PHONE_STATE carries no number, so the receiver must use the one that
        // NEW_OUTGOING_CALL stored.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NUMBER, start.getStringExtra("mob_no"));
        assertEquals("outgoing", start.getStringExtra("call_type"));

        CallRecordService service = startService(start).get();
        // A non-null processor shows the AudioRecord path was taken after start refused
        // VOICE_CALL.
        assertNotNull(service.processor);
        assertTrue(service.recording);
        File out = service.outputFile;
        // The 44-byte WAV header is written first. Waiting until the file is longer than that, for
        // at most 200 tries of 10 ms, makes sure samples arrived before the limit fires.
        for (int i = 0; i < 200 && out.length() <= 44; i++) Thread.sleep(10);

        // idleFor moves the looper clock forward. At 59 of the 60 seconds the limit has not fired
        // yet; one more second stops the recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(service.recording);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(service.recording);
        assertFinishedNotification();

        byte[] wav = Files.readAllBytes(out.toPath());
        // This is the standard 44-byte PCM header: the RIFF size is the file length minus 8,
        // format 1 is PCM, with one channel at 8000 Hz and 16 bits. The data length is the file
        // length minus 44, so both sizes were written after the last sample.
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(8000, header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertEquals(wav.length - 44, header.getInt(40));
        assertTrue(wav.length > 44);
        assertEquals(0x10, wav[44]);

        // The stop reloads the recordings list, which now holds the file.
        shadowOf(Looper.getMainLooper()).idle();
        boolean listed = false;
        // The loop ORs every comparison, so the file counts wherever it sits in the list.
        for (CallRecord record : RecordingListManager.getInstance().mList) listed |= record.file.equals(out);
        assertTrue(listed);
    }

    @Test
    public void recordSwitchAndContactListsDecideWhichCallsAreRecorded() {
        // With the master switch off, no call is recorded, whatever the contact lists hold.
        PrefsHelper.setPrefBoolean(app, "PREF_RECORD_CALLS", false);
        assertFalse(answer(NUMBER));

        PrefsHelper.setPrefBoolean(app, "PREF_RECORD_CALLS", true);
        // Mode 1 records only numbers on the selected list: the formatted "+1 555 123 4567" must
        // match NUMBER, and 5550000000 is not on the list.
        PrefsHelper.setPrefInt(app, "PREF_CONTACT_RECORD_ID", 1);
        saveContacts("PREF_LIST_SELECTED", "+1 555 123 4567");
        assertTrue(answer(NUMBER));
        assertFalse(answer("5550000000"));

        // Mode 2 turns this around and records every number except those on the ignored list.
        PrefsHelper.setPrefInt(app, "PREF_CONTACT_RECORD_ID", 2);
        saveContacts("PREF_LIST_IGNORED", NUMBER);
        assertFalse(answer(NUMBER));
        assertTrue(answer("5550000000"));
    }

    @Test
    public void durationLimitVolumeAndAudioSettingsApplyToTheRecording() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at 1, so both the raise to maximum and the restore on destroy show up.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 1, 0);
        PrefsHelper.setPrefBoolean(app, "PREF_NO_CALL_LIMIT", false);
        PrefsHelper.setPrefInt(app, "PREF_RECORD_DURATION", 5);

        ServiceController<CallRecordService> controller = startService(callIntent(NUMBER));
        // A limit of 5 minutes reaches the recorder as 5 * 60 * 1000 = 300000 ms.
        assertEquals(5 * 60 * 1000, shadowOf(controller.get().recorder).getMaxDuration());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        controller.destroy();
        // Destroying the service puts the call volume back to its level before the call.
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        // With the volume option off, the call is still recorded but the volume stays at 1.
        PrefsHelper.setPrefBoolean(app, "PREF_INCREASE_CALL_VOLUME", false);
        controller = startService(callIntent(NUMBER));
        assertTrue(controller.get().recording);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        controller.destroy();

        // Value 1 picks the microphone as the source and THREE_GPP as the format; the file
        // extension follows the format.
        PrefsHelper.setPrefInt(app, "PREF_AUDIO_SOURCE", 1);
        PrefsHelper.setPrefInt(app, "PREF_AUDIO_FORMAT", 1);
        controller = startService(callIntent(NUMBER));
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(controller.get().recorder).getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, shadowOf(controller.get().recorder).getOutputFormat());
        assertTrue(controller.get().outputFile.getName().endsWith(".3gpp"));
        controller.destroy();
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        // Only the incoming broadcasts carry a number; IDLE and the outgoing OFFHOOK pass null and
        // leave the extra out.
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        // The broadcast waits on the main looper; idling delivers it before the caller looks at
        // started services.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start intent that the receiver makes for an answered incoming call. */
    private Intent callIntent(String number) {
        // Going RINGING, OFFHOOK, IDLE returns the receiver's static state to idle, ready for the
        // next call.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number);
        Intent start = shadowOf(app).getNextStartedService();
        // The call is ended before any service exists; the caller builds the service afterwards
        // from the captured intent.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        return start;
    }

    /** Whether an answered call with this number is recorded. */
    private boolean answer(String number) {
        ServiceController<CallRecordService> controller = startService(callIntent(number));
        // Read right after startCommand, which is where the service decides whether this number is
        // recorded.
        boolean recorded = controller.get().recording;
        // Destroying releases the recorder and restores the volume before the next call in the
        // same test.
        controller.destroy();
        return recorded;
    }

    private ServiceController<CallRecordService> startService(Intent start) {
        // create and then startCommand with flags 0 and startId 1 run onCreate and onStartCommand
        // with this intent, as the system would.
        return Robolectric.buildService(CallRecordService.class, start).create().startCommand(0, 1);
    }

    private void saveContacts(String list, String number) {
        ContactInfo contact = new ContactInfo();
        contact.number = number;
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        contacts.add(contact);
        // Saves a one-contact list under the given preference key.
        PrefsHelper.saveRecordingList(app, list, contacts);
    }

    /** The timer posts the running notification from its own thread. */
    private Notification awaitRunningNotification() throws InterruptedException {
        // 300 tries of 10 ms give the timer thread about 3 seconds.
        for (int i = 0; i < 300; i++) {
            Notification n = shadowOf(notifications).getNotification(2);
            // The loop keeps polling until the notification with id 2 carries its custom layout.
            if (n != null && n.contentView != null) return n;
            Thread.sleep(10);
        }
        fail("no running notification");
        // Never reached, because fail throws; the return is there only so the method compiles.
        return null;
    }

    private void assertFinishedNotification() {
        // Id 1 is the finished-call notification, with two actions in this order: add a note, then
        // listen.
        Notification done = shadowOf(notifications).getNotification(1);
        assertNotNull(done);
        assertEquals(app.getString(R.string.new_record_call), done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, done.actions.length);
        assertEquals(app.getString(R.string.add_note_notification), done.actions[0].title.toString());
        assertEquals(app.getString(R.string.listen_notification), done.actions[1].title.toString());
    }
}
