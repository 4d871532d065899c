// Stand-in for com.google.android.gms.drive.DriveClient (play-services-drive, not served): the Drive is a local folder, so there is nothing to sync; the picker is FilePickerActivity.
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveClient {
    private final Context context;

    DriveClient(Context context) {
        this.context = context;
    }

    public Task<Void> requestSync() {
        return Tasks.forResult(null);
    }

    public Task<IntentSender> newOpenFileActivityIntentSender(OpenFileActivityOptions options) {
        Intent picker = new Intent(context, FilePickerActivity.class).putExtra(FilePickerActivity.EXTRA_START_FOLDER, options.startFolder);
        return Tasks.forResult(PendingIntent.getActivity(context, 0, picker,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
    }
}
