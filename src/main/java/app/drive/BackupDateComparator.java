/*
 * Orders call records newest date first, putting records with a null date after every dated one;
 * FileListLoadTask sorts with it.
 */
package app.drive;

import app.model.CallRecord;

import java.util.Comparator;

public class BackupDateComparator implements Comparator<CallRecord> {
    public final DriveFileListFragment.FileListLoadTask loadTask;

    public BackupDateComparator(DriveFileListFragment.FileListLoadTask task) {
        loadTask = task;
    }

    @Override
    public int compare(CallRecord callRecord, CallRecord t1) {
        if (callRecord.date == null) return t1.date == null ? 0 : 1;
        else if (t1.date == null) return -1;
        else return -callRecord.date.compareTo(t1.date);
    }
}
