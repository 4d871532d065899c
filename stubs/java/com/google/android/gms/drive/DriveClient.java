// Stand-in for com.google.android.gms.drive.DriveClient (play-services-drive, not served): each request fails, no Drive service here.
package com.google.android.gms.drive;

import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveClient {
    DriveClient() {
    }

    public Task<Void> requestSync() {
        return Tasks.forException(Drive.unavailable());
    }

    public Task<IntentSender> newOpenFileActivityIntentSender(OpenFileActivityOptions options) {
        return Tasks.forException(Drive.unavailable());
    }
}
