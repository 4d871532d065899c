/*
 * Base activity for Google Drive screens. It signs in with the Drive file and app-folder scopes,
 * keeps the two Drive clients, and offers shared download, delete, picker and progress-dialog
 * helpers. SignInTask either reuses the last account silently when it holds both scopes or,
 * interactively, launches the sign-in intent, whose result returns through onActivityResult with
 * request code 0. onSignedIn creates the clients, sets signedIn and then calls onDriveReady, so
 * Drive calls must wait until then. Drive task results go to small listener classes, which call
 * back through the static entry points.
 */
package app.drive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.OpenFileActivityOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.app.autocallrecorder.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.CallRecord;
import app.recordings.list.RecordingListFragment;
import app.ui2.BaseActivity2;
import app.recorder.util.CallRecordUtils;

public abstract class DriveActivityBase extends BaseActivity2 {
    /**
     * Static flag read in onRestart: when it is set, the next restart of any subclass instance
     * clears it and reruns the silent sign-in check.
     */
    public static boolean reloadOnRestart = false;
    /**
     * Account photo set by ThumbnailTask; each sign-in resets it to null before the new load
     * starts.
     */
    public Bitmap thumbnail;
    /**
     * Both Drive clients stay null until onSignedIn assigns them, so no caller may use the getters
     * before sign-in completes.
     */
    public DriveClient driveClient;
    public DriveResourceClient driveResourceClient;
    /**
     * The two-argument showProgressDialog replaces this reference, and dismissProgress and
     * incrementProgress act on whichever dialog it holds.
     */
    public ProgressDialog progressDialog;
    /**
     * Completion source for the file picker: pickFileWith creates it, and onActivityResult with
     * request code 1 settles it with the picked DriveId or an exception.
     */
    public TaskCompletionSource<DriveId> pendingFileId;
    /**
     * Set to true only by onSignedIn and cleared by onSignInFailed and clearSignedIn; checkSignIn,
     * toggleSignIn and openRootFolder branch on it.
     */
    public boolean signedIn = false;

    /**
     * Called once both Drive clients exist and signedIn is true, so subclasses can start Drive
     * work here.
     */
    public abstract void onDriveReady();

    /**
     * Called last in onSignInFailed, after the progress dialog is dismissed and the failure toast
     * is shown.
     */
    public abstract void onSignInCleanup();

    public DriveClient getDriveClient() {
        return this.driveClient;
    }

    public DriveResourceClient getDriveResourceClient() {
        return this.driveResourceClient;
    }

    public ProgressDialog getProgressDialog() {
        return this.progressDialog;
    }

    /**
     * These account getters assume a signed-in account exists, so call them only after sign-in has
     * succeeded.
     */
    public String getAccountEmail() {
        return getLastSignedInAccount(this).getEmail();
    }

    public String getAccountName() {
        return getLastSignedInAccount(this).getDisplayName();
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    /**
     * A missing photo URL gives null here instead of a string.
     */
    public final String getAccountPhotoUrl() {
        Uri uri = getLastSignedInAccount(this).getPhotoUrl();
        if (uri == null) {
            return null;
        }
        return uri.toString();
    }

    /**
     * Runs a non-interactive SignInTask only when not yet signed in. It either signs in silently
     * or does nothing, and it never shows the sign-in screen.
     */
    public void checkSignIn() {
        if (!this.signedIn) {
            new SignInTask(new WeakReference(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
    }

    public void incrementProgress() {
        // Each call adds one step to the horizontal bar built by the two-argument
        // showProgressDialog.
        this.progressDialog.incrementProgressBy(1);
    }

    public boolean isSignedIn() {
        return this.signedIn;
    }

    public void toggleSignIn() {
        // A signed-in user gets the logout confirmation; anyone else starts interactive sign-in.
        if (isSignedIn()) {
            showLogoutDialog();
        } else {
            startSignIn();
        }
    }

    public void clearSignedIn() {
        this.signedIn = false;
    }

    public void dismissProgress() {
        this.progressDialog.dismiss();
    }

    public final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setIcon(com.app.autocallrecorder.R.drawable.icon_100);
        builder.setMessage("Want to logout from this account?");
        builder.setPositiveButton("Yes", new RetryDialogClickListener(this));
        builder.setNegativeButton("No", new DismissDialogClickListener(this));
        builder.create().show();
    }

    /**
     * Background sign-in check that holds the activity through a WeakReference. doInBackground
     * returns a GoogleSignInAccount, a sign-in Intent or null, and onPostExecute acts on that type
     * on the main thread.
     */
    private static class SignInTask extends AsyncTask<Context, Void, Object> {
        public final WeakReference<DriveActivityBase> activityRef;
        public final boolean interactive;

        private SignInTask(WeakReference<DriveActivityBase> activityRef, boolean interactive) {
            this.activityRef = activityRef;
            this.interactive = interactive;
        }

        /**
         * Defaults to non-interactive, as checkSignIn uses it.
         */
        private SignInTask(WeakReference<DriveActivityBase> activityRef) {
            this(activityRef, false);
        }

        @Override // android.os.AsyncTask
        public Object doInBackground(Context... params) {
            DriveActivityBase activity = this.activityRef.get();
            GoogleSignInAccount account = DriveActivityBase.accountFrom(activity, params[0]);
            // An account is reused only when its granted scopes include every required scope; a
            // partial grant falls through as if there were no account.
            if (account != null && account.getGrantedScopes().containsAll(DriveActivityBase.requiredScopesOf(activity))) {
                return account;
            }
            // Only the interactive path builds the sign-in intent. The silent path returns null,
            // so onPostExecute does nothing.
            if (this.interactive) {
                return DriveActivityBase.signInClientOf(activity, params[0]).getSignInIntent();
            }
            return null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result != null) {
                DriveActivityBase activity = this.activityRef.get();
                // An account means silent success. Any other result is the sign-in Intent, started
                // with request code 0 so onActivityResult handles it in its sign-in branch.
                if (result instanceof GoogleSignInAccount) {
                    DriveActivityBase.onAccountSignedIn(activity, (GoogleSignInAccount) result);
                } else {
                    activity.startActivityForResult((Intent) result, 0);
                }
            }
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog appears only for user-started sign-in.
            if (this.interactive) {
                DriveActivityBase activity = this.activityRef.get();
                activity.showProgressDialog();
            }
        }
    }

    public void startSignIn() {
        new SignInTask(new WeakReference(this), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is sign-in and 1 is the file picker; a resultCode of -1 is
        // Activity.RESULT_OK.
        if (requestCode != 0) {
            if (requestCode == 1) {
                if (resultCode == -1) {
                    pendingFileId.setResult((DriveId) data.getParcelableExtra("response_drive_id"));
                } else if (!pendingFileId.getTask().isComplete()) {
                    pendingFileId.setException(new RuntimeException("Unable to open file"));
                }
            }
        } else if (resultCode != -1) {
            onSignInFailed();
        } else {
            // Even with an OK result the account task can hold an error, so its success is checked
            // before the account is used.
            Task<GoogleSignInAccount> getAccount = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (getAccount.isSuccessful()) {
                onSignedIn(getAccount.getResult());
            } else {
                onSignInFailed();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void fetchMetadata(DriveFile file, boolean finishAfter) {
        // Success goes to FileDownloadSuccessListener. Failure goes to MetadataFailureListener,
        // which shows a toast and, with finishAfter, closes the activity.
        getDriveResourceClient().getMetadata(file).addOnSuccessListener(this, new FileDownloadSuccessListener(this, finishAfter)).addOnFailureListener(this, new MetadataFailureListener(this, finishAfter));
    }

    public void confirmDownload(Context context, final DriveId driveId, final boolean finishAfter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to download?");
        builder.setPositiveButton("Yes", new DownloadClickListener(DriveActivityBase.this, driveId, finishAfter));
        builder.setNegativeButton("No", new CancelClickListener(DriveActivityBase.this,finishAfter));
        AlertDialog alertDialog = builder.create();
        // The prompt cannot be dismissed with back or an outside touch, so the user must pick Yes
        // or No; both handlers carry finishAfter.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (reloadOnRestart) {
            // Clearing the flag first makes the check run once per request rather than on every
            // restart.
            reloadOnRestart = false;
            checkSignIn();
        }
    }

    /**
     * Reads the whole file into memory in chunks of 1024 bytes, and an empty file yields an empty
     * array. The finally block closes the stream even when a read throws.
     */
    public byte[] readBytes(File file) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } finally {
            fileInputStream.close();
        }
    }

    public final void loadThumbnail(String url) {
        // Loads the photo off the main thread.
        new ThumbnailTask(new WeakReference(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private static class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
        public final WeakReference<DriveActivityBase> activityRef;

        private ThumbnailTask(WeakReference<DriveActivityBase> activityRef) {
            this.activityRef = activityRef;
        }

        @Override // android.os.AsyncTask
        public Bitmap doInBackground(String... urls) {
            return CallRecordUtils.loadBitmapFromUrl(urls[0]);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            DriveActivityBase activity = this.activityRef.get();
            // The bitmap is stored only if it loaded and the activity has not been
            // garbage-collected.
            if (bitmap != null && activity != null) {
                activity.setThumbnail(bitmap);
            }
        }
    }

    public final void signOut() {
        // The progress dialog is shown before the sign-out call, then SignOutSuccessListener or
        // SignOutFailureListener handles the outcome.
        showProgressDialog();
        getSignInClient(this).signOut().addOnSuccessListener(this, new SignOutSuccessListener(this)).addOnFailureListener(this, new SignOutFailureListener(this));
    }

    public final GoogleSignInAccount getLastSignedInAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    public final GoogleSignInClient getSignInClient(Context context) {
        // Requests the same two Drive scopes that getRequiredScopes lists, plus email and profile,
        // so an account granted through this client passes SignInTask's scope check.
        return GoogleSignIn.getClient(context, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(Drive.SCOPE_FILE).requestScopes(Drive.SCOPE_APPFOLDER).requestEmail().requestProfile().build());
    }

    public final Set<Scope> getRequiredScopes() {
        // Must stay in step with the scopes requested in getSignInClient, or SignInTask would
        // reject accounts that signed in successfully.
        HashSet<Scope> hashSet = new HashSet<>(2);
        hashSet.add(Drive.SCOPE_FILE);
        hashSet.add(Drive.SCOPE_APPFOLDER);
        return hashSet;
    }

    // Static entry points used by the listener and task classes.
    public static GoogleSignInAccount accountFrom(DriveActivityBase activity, Context context) {
        return activity.getLastSignedInAccount(context);
    }

    public static void signOutActivity(DriveActivityBase activity) {
        activity.signOut();
    }

    public static Set<Scope> requiredScopesOf(DriveActivityBase activity) {
        return activity.getRequiredScopes();
    }

    public static GoogleSignInClient signInClientOf(DriveActivityBase activity, Context context) {
        return activity.getSignInClient(context);
    }

    public static void downloadAll(DriveActivityBase activity, List<Metadata> items, ExecutorService executor) {
        activity.downloadList(items, executor);
    }

    public static void onAccountSignedIn(DriveActivityBase activity, GoogleSignInAccount account) {
        activity.onSignedIn(account);
    }

    public static void downloadFileFor(DriveActivityBase activity, DriveFile file, boolean finishAfter) {
        activity.fetchMetadata(file, finishAfter);
    }

    public static void shutdownDownloads(DriveActivityBase activity, ExecutorService executor) {
        activity.finishDownloads(executor);
    }

    public static void showMessage(DriveActivityBase activity, String message) {
        activity.showShortToast(message);
    }

    public final void onSignedIn(GoogleSignInAccount signInAccount) {
        driveClient = Drive.getDriveClient(getApplicationContext(), signInAccount);
        driveResourceClient = Drive.getDriveResourceClient(getApplicationContext(), signInAccount);
        signedIn = true;
        // onDriveReady runs after both clients and signedIn are set but before the thumbnail is
        // reset and reloaded.
        onDriveReady();
        thumbnail = null;
        loadThumbnail(getAccountPhotoUrl());
    }

    public final void onSignInFailed() {
        // State is cleared before the cleanup hook, so onSignInCleanup sees signedIn as false.
        signedIn = false;
        dismissProgressDialog();
        showShortToast("Sign-in failed.");
        onSignInCleanup();
    }

    public void setThumbnail(Bitmap bitmap) {
        thumbnail = bitmap;
    }

    public Task<DriveId> pickFile(DriveId folder) {
        // Opens the Drive picker starting in the given folder; the returned task completes later
        // from onActivityResult.
        return pickFileWith(new OpenFileActivityOptions.Builder().setActivityStartFolder(folder).build());
    }

    public void openRootFolder(boolean finishAfter) {
        // Without sign-in, the method only shows the login_first toast. Otherwise the root folder
        // task continues through RootFolderContinuation, and BackupFolderSearchListener or
        // FinishOnFailureListener receives the outcome along with finishAfter.
        if (!isSignedIn()) {
            showShortToast(getString(com.app.autocallrecorder.R.string.login_first));
        } else {
            showProgressDialog();
            getDriveResourceClient().getRootFolder().continueWithTask(new RootFolderContinuation(this)).addOnSuccessListener(this, new BackupFolderSearchListener(this, finishAfter)).addOnFailureListener(this, new FinishOnFailureListener(this,finishAfter));
        }
    }

    public final Task<DriveId> pickFileWith(OpenFileActivityOptions intentSender) {
        // Each call replaces pendingFileId, so only the latest picker request can be settled.
        // IntentSenderContinuation receives the intent sender, and a result under request code 1
        // settles this source.
        pendingFileId = new TaskCompletionSource<>();
        getDriveClient().newOpenFileActivityIntentSender(intentSender).continueWith(new IntentSenderContinuation(this));
        return pendingFileId.getTask();
    }

    public ProgressDialog showProgressDialog(int maxCount, String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage(message);
        // Max equals the item count so each finished file advances the bar one step.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        // Back and outside touches cannot dismiss it, so it stays until dismissProgress or another
        // dismiss call.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(maxCount);
        progressDialog.show();
        return progressDialog;
    }

    public void startDownload(final List<Metadata> items) {
        // items must be non-empty, because downloadList reads items.get(0) and an empty list
        // throws IndexOutOfBoundsException.
        progressDialog = showProgressDialog(items.size(), "Downloading...");
        downloadList(items, Executors.newSingleThreadExecutor());
    }

    public final void downloadList(final List<Metadata> items, final ExecutorService executor) {
        // Only the first item is opened here; DownloadBatchCallback receives the full list and the
        // executor for what follows that file.
        Metadata metadata = items.get(0);
        File localFile = getLocalFile(metadata);
        openFileToFile(metadata.getDriveId().asDriveFile(), localFile, new DownloadBatchCallback(this, items, executor));
    }

    public final void finishDownloads(ExecutorService executor) {
        // Sets RecordingListFragment.pendingReload, dismisses the dialog and shuts down the
        // executor, which lets queued work finish but accepts no new tasks.
        RecordingListFragment.pendingReload = true;
        dismissProgress();
        executor.shutdown();
    }

    public void downloadToFile(DriveFile file, File localFile, boolean finishAfter) {
        showProgressDialog();
        // A single-file download gets its own executor, which DownloadFinishCallback receives
        // along with finishAfter.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        openFileToFile(file, localFile, new DownloadFinishCallback(this, executor, finishAfter));
    }

    public final void openFileToFile(DriveFile file, File localFile, DriveTransferCallback callback) {
        // The file is opened read-only; DriveFileOpenCallback receives the local destination and
        // the caller's callback.
        DriveFileOpenCallback openCallback = new DriveFileOpenCallback(this, localFile, callback);
        getDriveResourceClient().openFile(file, DriveFile.MODE_READ_ONLY, openCallback);
    }

    public void showUpdateNumberDialog(final CallRecord callRecord, final DriveTransferCallback callback) {
        // Deletes the Drive file behind callRecord.metadata. Without metadata, nothing is deleted
        // and the callback, if any, gets onError.
        if (callRecord.metadata != null) {
            Metadata metadata = callRecord.metadata;
            deleteFile(metadata.getDriveId().asDriveFile(), callback);
        } else if (callback != null) {
            callback.onError("Null CallRecordInfo ");
        }
    }

    public void deleteMetadata(Metadata metadata, final DriveTransferCallback callback) {
        // With null metadata and a null callback, the method does nothing.
        if (metadata != null) {
            deleteFile(metadata.getDriveId().asDriveFile(), callback);
        } else if (callback != null) {
            callback.onError("Null Metadata ");
        }
    }

    public final void deleteFile(DriveFile file, final DriveTransferCallback taskCallback) {
        // Both outcomes are forwarded to taskCallback. The listeners are registered with this
        // activity, so the Tasks API removes them when it stops.
        getDriveResourceClient().delete(file).addOnSuccessListener(this, new SuccessCallbackForwarder(this, taskCallback)).addOnFailureListener(this, new ErrorCallbackForwarder(this, taskCallback));
    }

    public File getLocalFile(Metadata metadata) {
        String remoteName = metadata.getTitle();
        // The local name starts at the first occurrence of CallRecordUtils.channelId in the title
        // and is trimmed to the text after its last slash. For a title made of a prefix, channelId
        // and a suffix, the kept name is channelId plus that suffix. If channelId is absent,
        // indexOf returns -1 and substring throws.
        String localName = new File(remoteName.substring(remoteName.indexOf(CallRecordUtils.channelId))).getName();
        File destFile = new File(CallRecordUtils.getRecordingsDir(this), localName);
        return destFile;
    }

    /**
     * Receives the outcome of a download or delete; onError carries a short message, such as the
     * null-input strings above.
     */
    public interface DriveTransferCallback {
        void onError(String str);

        void onSuccess();
    }
}
