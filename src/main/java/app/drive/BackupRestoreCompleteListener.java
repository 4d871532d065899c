/*
 * Receives the DriveId picked from the backup folder and asks the activity to confirm downloading
 * it. A failed or empty pick closes the activity only when finishOnDone was set.
 */
package app.drive;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class BackupRestoreCompleteListener implements OnCompleteListener<DriveId> {
    public final BackupFolderSearchListener searchListener;

    public BackupRestoreCompleteListener(BackupFolderSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void onComplete(Task<DriveId> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            DriveId result = task.getResult();
            searchListener.activity.confirmDownload(this.searchListener.activity,result, this.searchListener.finishOnDone);
        } else if (searchListener.finishOnDone) {
            searchListener.activity.finish();
        }
    }
}
