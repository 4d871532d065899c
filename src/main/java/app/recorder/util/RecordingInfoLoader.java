/*
 * Prepares CallRecord items for display and starts a background load per item. startLoad checks
 * the listener's current task through shouldStartLoad, then starts an InfoLoadTask on the thread
 * pool and stores a weak reference to it in the listener. The task calls populateInfo for
 * duration, date, time and letter icon, then loadContactPhoto. The shared instance keeps the first
 * Context it was given.
 */
package app.recorder.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.callbacks.PlayerRefListener;
import app.model.CallRecord;
import lettericon.WaveformDrawable;
import lettericon.WaveformDrawable.LetterIconBuilder;
import lettericon.color.AvatarColorGenerator;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Shared loader that fills in record info (duration, dates, letter icon, contact photo)
 * for list items on a background task.
 */
public class RecordingInfoLoader {

    public final AvatarColorGenerator colorGenerator;
    public LetterIconBuilder tileBuilder;
    public final Context mContext;

    public static RecordingInfoLoader instance;

    public RecordingInfoLoader(Context context) {
        colorGenerator = AvatarColorGenerator.DEFAULT;
        mContext = context;
    }

    public static RecordingInfoLoader getInstance(Context context) {
        if (instance == null) {
            instance = new RecordingInfoLoader(context);
        }

        return instance;
    }

    /**
     * Any failure, including missing duration metadata that makes parseLong throw, yields the
     * formatted zero duration rather than an exception.
     */
    public static String extractDuration(File mFile) {
        String duration;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(mFile.getAbsolutePath());
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = CallRecordUtils.formatDuration(Long.parseLong(time)); // milliseconds
        } catch (Exception e) {
            e.printStackTrace();
            duration = CallRecordUtils.formatDuration(0L);
        }

        return duration;
    }

    public Bitmap loadContactPhoto(String number) {
        return ContactPhotos.getContactPhoto(mContext, number);
    }

    public void startLoad(PlayerRefListener rlistener, CallRecord detail) {
        if (shouldStartLoad(detail.file, rlistener)) {
            InfoLoadTask loadTask = new InfoLoadTask(rlistener, this, detail.file);
            // Stored before execution so that a later startLoad for this listener can find this
            // task and either reuse or cancel it.
            rlistener.setPlayerRef(new WeakReference<>(loadTask));
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, detail);
        }
    }

    public CallRecord populateInfo(CallRecord item) {
        // Built lazily on first use, then reused for every item.
        if (tileBuilder == null)
            tileBuilder = WaveformDrawable.builder().letterIconBuilder();

        if (item.file != null) {
            CallRecordUtils.loadRecordInfo(mContext, item);
            // The file's metadata is read only when loadRecordInfo left no duration.
            if (TextUtils.isEmpty(item.duration)) {
                item.duration = extractDuration(item.file);
            }
        }

        item.displayTitle = CallRecordUtils.formatDate(item.date);
        item.recordingId = CallRecordUtils.formatTime(item.date);

        if (TextUtils.isEmpty(item.contactName)) {
            // Without a name the tile shows a blank, colored by the number alone.
            item.drawable = tileBuilder.build(" ", colorGenerator.getColor(item.number));
        } else {
            // For name "Ann" and number "555" the tile shows "A", colored from the key "Ann555",
            // so equal names with different numbers can get different colors.
            String text = String.valueOf(item.contactName.charAt(0));
            String color = item.contactName + item.number;
            item.drawable = tileBuilder.build(text, colorGenerator.getColor(color));
        }

        item.isSelected = true;

        return item;
    }

    public static boolean shouldStartLoad(File mFile, PlayerRefListener rlistener) {
        if (rlistener.getPlayerRef() != null) {
            final InfoLoadTask loadTask = (InfoLoadTask) rlistener.getPlayerRef().get();
            if (null != loadTask) {
                // Comparison is by identity, not path. The same File object means a task already
                // serves it, so nothing restarts; a different file cancels the old task with
                // interruption.
                if (loadTask.getFile() == mFile) {
                    return false;
                } else {
                    loadTask.cancel(true);
                }
            }
        }
        return true;
    }
}
