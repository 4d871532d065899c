package app.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ActionMode;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.ShowFragmentActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.app.drive.GoogleDriveShareActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.CallRecord;
import app.recordings.list.RecordingListFragment;
import app.recordings.list.Recordings;

@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    @Before
    public void setUp() {
        Recordings.reset();
        zzp.zzd(Recordings.context()).clear();   // Google sign-in keeps its account in a process-wide store
    }

    /**
     * The sign-in screen that activity opened (request 0), answered as Google's screen answers:
     * it stores the account it signed in (through sign-in's own store), then returns it.
     */
    static void answerSignIn(Activity activity, int resultCode, GoogleSignInAccount account) {
        ShadowActivity shadow = shadowOf(activity);
        Recordings.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(0, signIn.requestCode);
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        Intent answer = null;
        if (account != null) {
            zzp.zzd(activity).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
            answer = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        }
        shadow.receiveResult(signIn.intent, resultCode, answer);
        Recordings.idle();
    }

    @Test
    public void sharingSelectedRecordingsWhenDriveIsUnavailableTellsTheUserAndKeepsThem() throws Exception {
        File first = Recordings.create("5550001", "outgoing", null, Recordings.MINUTE, 5_000);
        File second = Recordings.create("5550002", "incomming", null, Recordings.DAY, 5_000);
        TabbedActivity tabs = Recordings.openRecordingsTab().get();
        RecordingListFragment list = Recordings.listOf(tabs);
        Recordings.waitForRows(list, 2);
        ListView listView = list.listView;
        listView.getOnItemLongClickListener().onItemLongClick(listView, list.adapter.getView(0, null, listView), 0, 0);
        listView.getOnItemClickListener().onItemClick(listView, list.adapter.getView(1, null, listView), 1, 1);

        ((ActionMode.Callback) list.actionCallback).onActionItemClicked(list.actionMode, new RoboMenuItem(R.id.action_share));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_google_drive).performClick();
        Recordings.waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent share = shadowOf(tabs).getNextStartedActivity();
        shadowOf(tabs).clearNextStartedActivities();
        List<CallRecord> records = (ArrayList<CallRecord>) share.getSerializableExtra("PARAM_EXTRA_LIST");
        assertEquals(List.of(first, second), List.of(records.get(0).file, records.get(1).file));

        GoogleDriveShareActivity drive = Robolectric.buildActivity(GoogleDriveShareActivity.class, share).setup().get();
        answerSignIn(drive, Activity.RESULT_OK, GoogleSignInAccount.createDefault());
        Recordings.waitFor(drive::isFinishing);
        assertEquals("Google Drive is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(first.exists() && second.exists());
    }

    @Test
    public void backupScreenAsksToSignInAndStaysLoggedOutWhenRefused() {
        RecordingListFragment list = Recordings.listOf(Recordings.openRecordingsTab().get());
        Recordings.waitForRows(list, 0);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_backup_history));
        Intent backup = shadowOf(list.getActivity()).getNextStartedActivity();
        shadowOf(list.getActivity()).clearNextStartedActivities();

        ShowFragmentActivity screen = Robolectric.buildActivity(ShowFragmentActivity.class, backup).setup().get();
        assertEquals(screen.getString(R.string.backup), screen.getTitle().toString());
        answerSignIn(screen, Activity.RESULT_CANCELED, null);

        assertEquals("Sign-in failed.", ShadowToast.getTextOfLatestToast());
        TextView status = screen.findViewById(R.id.tv_login_status);
        assertEquals(screen.getString(R.string.login), status.getText().toString());
        assertTrue(screen.findViewById(R.id.tv_click_to_login).isShown());
    }
}
