/*
 * Shared helpers for the tests in this package. They reset the static state the app keeps between
 * tests, create recording files named by CallRecordUtils with a chosen end time and a duration
 * that Robolectric's media shadows report, open the tabbed screen on a chosen tab, and wait for
 * background work. Waiting idles the main looper in a loop with short sleeps, because loading runs
 * on other threads and posts its results back. reset() must run before create(), since it sets the
 * path that the files are written under.
 */
package app.recordings.list;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;

import com.app.autocallrecorder.activities.TabbedActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.constants.DrawerItem;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;
import app.recorder.util.RecordingInfoLoader;
import app.recorder.util.RecordingListManager;

/**
 * Test support: recordings files named the way CallRecordUtils names them, the shared loaders
 * reset between tests, and the recordings tab opened the way the dashboard opens it.
 */
public final class Recordings {
    /**
     * Milliseconds: DAY is 24 × 60 × 60_000 = 86_400_000.
     */
    public static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;

    private Recordings() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Fresh shared state; the recordings folder sits in this test's external storage. */
    public static void reset() {
        // These statics would otherwise carry one test's loaded list and pending reload into the
        // next.
        RecordingListManager.sInstance = null;
        RecordingInfoLoader.instance = null;
        RecordingListFragment.pendingReload = false;
        PrefsHelper.setPrefString(context(), "PREF_RECORDING_PATH",
                new File(Environment.getExternalStorageDirectory(), "Auto Call Recording").getPath());
        // Marks the first-run move as done, so only tests that clear the flag see it.
        PrefsHelper.setPrefBoolean(context(), "IS_FILE_MOVED", true);
    }

    /**
     * A recording file of a call with this number and type ("incomming"/"outgoing") that ended
     * ago ms ago, lasting durationMs, and playable by the media player.
     */
    public static File create(String number, String type, String note, long ago, int durationMs) throws IOException {
        // Replaces the digit run between TP1 and TP2 with now minus ago; for ago = 2 × DAY that is
        // 172_800_000 ms before now.
        String name = CallRecordUtils.buildFileName(number, type)
                .replaceFirst("TP1\\d+TP2", "TP1" + (System.currentTimeMillis() - ago) + "TP2");
        File file = new File(CallRecordUtils.getRecordingsPath(context()),
                name + CallRecordUtils.getExtension(MediaRecorder.OutputFormat.AMR_NB));
        write(file);
        if (note != null) {
            // renameWithTag returns the renamed file, which replaces the original path so the
            // caller gets the file that exists.
            file = CallRecordUtils.renameWithTag(file, note);
        }
        // Registered after any rename, because the shadows key the metadata by absolute path.
        playable(file, durationMs);
        return file;
    }

    public static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a short header is written; the duration the app sees comes from playable(), not
            // from the file's content.
            out.write("#!AMR\n".getBytes());
        }
    }

    public static void playable(File file, int durationMs) {
        // The list reads the duration through MediaMetadataRetriever and the player through
        // MediaPlayer, so both shadows get the same value.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** The recordings tab, opened as DashBoardActivity opens it. */
    public static ActivityController<TabbedActivity> openRecordingsTab() {
        // The "type" extra names the drawer item whose tab opens first.
        Intent intent = new Intent(context(), TabbedActivity.class).putExtra("type", DrawerItem.RECORDING.name());
        ActivityController<TabbedActivity> controller = Robolectric.buildActivity(TabbedActivity.class, intent).setup();
        // Runs the work the screen posted while starting.
        idle();
        return controller;
    }

    public static RecordingListFragment listOf(TabbedActivity activity) {
        return (RecordingListFragment) activity.pagerAdapter.getFragment(DrawerItem.RECORDING);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background tasks finish and their results reach the main thread. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of idling and a 10 ms sleep, so at least 5 seconds pass before the
        // AssertionError.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so BooleanSupplier callers need no throws
                // clause.
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Waits until the activity has started the intent that the test looks for, passing over others
     * started meanwhile (the caller-ID opt-in, which the app's start opens on its own time).
     */
    public static Intent waitForStarted(android.app.Activity activity, java.util.function.Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll drains the started-activity queue until a match; intents that do not match
            // are consumed and cannot be read again.
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (wanted.test(next)) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the list has loaded and shows count rows. */
    public static void waitForRows(RecordingListFragment list, int count) {
        // Both checks are needed: during a reload the old count can already equal the expected
        // one.
        waitFor(() -> !list.isLoading && list.adapter.getCount() == count);
    }
}
