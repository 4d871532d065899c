package lib.audio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Bundle;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import lib.audio.processing.AudioProcessor;
import lib.audio.processing.ProcessingListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class EngineScratchTest {
    @Test public void wav() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] b, int o, int s, boolean bl) {
                for (int i = 0; i < s; i++) b[o+i] = 0x10;
                try { Thread.sleep(5); } catch (InterruptedException e) {}
                return s;
            }
        });
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "x/rec.amr");
        final int[] ev = new int[3];
        AudioProcessor p = new AudioProcessor();
        p.setListener(new ProcessingListener() {
            public void onRecordingStarted() { ev[0]++; }
            public void onRecordingError() { ev[1]++; }
            public void onStartMicRecording() { ev[2]++; }
        });
        Bundle b = new Bundle();
        b.putString("FILE_PATH", f.getPath()); b.putString("PHONE_NUMBER", "123"); b.putInt("MAX_AUDIO_DURATION", 1); b.putInt("TYPE_CALL", 1);
        p.process(b);
        assertEquals(1, ev[0]); assertEquals(0, ev[2]);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, ev[1]);
        byte[] w = Files.readAllBytes(f.toPath());
        System.out.println("LEN " + w.length + " " + new String(w, 0, 4));
        assertTrue(w.length > 44);
    }
}
