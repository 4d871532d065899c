/*
 * Finds other installed apps that look like call recorders and reports them on the UI thread.
 * findOtherRecorders starts a background task that scans installed applications. It keeps
 * non-system apps whose lowercased label contains "call" or "record" or equals "acr", excludes
 * this app, and requires RECORD_AUDIO and READ_PHONE_STATE to both be granted. The listener
 * receives the matching ApplicationInfo list, or null when nothing matched.
 */
package app.recorder.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class RecorderAppFinder {
    public static void findOtherRecorders(Context context, AppsListener listener) {
        // Runs on the thread pool so the scan does not queue behind other AsyncTasks on the
        // default serial executor.
        new OtherRecorderAppsTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }

    private static class OtherRecorderAppsTask extends AsyncTask<Context, Void, List<ApplicationInfo>> {
        public AppsListener listener;

        public OtherRecorderAppsTask(AppsListener listener) {
            this.listener = listener;
        }

        @Override
        public List<ApplicationInfo> doInBackground(Context... ctx) {
            List<ApplicationInfo> infos = null;
            Context context = ctx[0];

            PackageManager packageManager = context.getPackageManager();
            List<ApplicationInfo> packs = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            // Each app must pass every filter below in turn, and the cheap flag and label checks
            // run before the package lookup.
            for (ApplicationInfo pi : packs) {

                // take into account only third party apps
                if ((pi.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }

                // Lowercasing makes the match case-insensitive: a label "My Call Recorder" becomes
                // "my call recorder" and passes on "call".
                String label = pi.loadLabel(packageManager).toString().toLowerCase();

                if (!(label.contains("call") || label.contains("record") || label.equals("acr")))
                    continue;

                PackageInfo packageInfo = null;
                try {
                    // Permissions need this second lookup because the installed list was fetched
                    // with metadata only. If the package is not found, packageInfo stays null and
                    // the app is skipped.
                    packageInfo = packageManager.getPackageInfo(pi.packageName, PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (packageInfo != null) {

                    String[] permissions = packageInfo.requestedPermissions;
                    String packageName = packageInfo.packageName;

                    // skip apps without permissions and our own app
                    if (permissions == null || packageName.equals(context.getPackageName())) {
                        continue;
                    }

                    boolean hasPermRecord = false, hasPermPhone = false;
                    for (int i = 0, len = permissions.length; i < len; i++) {
                        String permission = permissions[i];
                        if (Manifest.permission.RECORD_AUDIO.equals(permission)
                                || Manifest.permission.READ_PHONE_STATE.equals(permission)) {

                            // skip permissions unknown on this device
                            try {
                                packageManager.getPermissionInfo(permission, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                DebugLog.error("GetOtherRecordingAppAsyncTask", "Error in getGrantedPermissions");
                                continue;
                            }

                            // requestedPermissionsFlags runs parallel to requestedPermissions, so
                            // index i gives the grant state of the same permission; a requested
                            // but ungranted permission does not count.
                            int flag = packageInfo.requestedPermissionsFlags[i];

                            if ((flag & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {

                                if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                                    hasPermRecord = true;
                                }

                                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                                    hasPermPhone = true;
                                }

                            }
                        }
                    }

                    boolean isValid = hasPermRecord && hasPermPhone;
                    if (!isValid) continue;  // both permissions must be granted

                    // The list is created on the first match only, which is why the result is null
                    // rather than empty when no app qualifies.
                    if (infos == null) {
                        infos = new ArrayList<>();
                    }
                    infos.add(pi);
                }
            }

            return infos;
        }

        @Override
        public void onPostExecute(List<ApplicationInfo> data) {
            super.onPostExecute(data);
            // With no listener the result is dropped.
            if (this.listener != null) {
                this.listener.onAppsFound(data);
            }
        }
    }

    public interface AppsListener {
        void onAppsFound(List<ApplicationInfo> apps);
    }
}
