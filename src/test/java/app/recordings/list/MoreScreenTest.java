/*
 * Tests the rows of the navigation drawer, the language picker, the FAQ screen and its list of
 * other recorder apps. Drawer rows go through tapRow, which opens the drawer, clicks the row,
 * closes the drawer and idles, because a row's action only runs after the drawer has closed. Each
 * result is read as the next started intent or the latest dialog. The FAQ test fills Robolectric's
 * package manager with fake apps and permissions so that the app list has known input.
 */
package app.recordings.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.ShowFragmentActivity;
import com.app.autocallrecorder.activities.TabbedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Locale;

import app.ads.model.AdSettings;
import app.constants.DrawerItem;
import app.recorder.util.PrefsHelper;

/** The "More" drawer, the language choice, the FAQ and the list of other recorder apps. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {
    private final Context ctx = Recordings.context();

    @Before
    public void setUp() {
        Recordings.reset();
        // AsyncTasks run inline, so background work started by a row completes within the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Taps a row of the open drawer; its action runs once the drawer has closed. */
    public static void tapRow(TabbedActivity tabs, int rowId) {
        // false turns off the animation, so the drawer opens and closes at once. Recordings.idle
        // then runs the action that was queued for after the close.
        tabs.drawerLayout.openDrawer(GravityCompat.START, false);
        tabs.presenter.getView().findViewById(rowId).performClick();
        tabs.drawerLayout.closeDrawer(GravityCompat.START, false);
        Recordings.idle();
    }

    private static Intent next(TabbedActivity tabs) {
        // Each call takes one intent off the queue of started activities, and returns null if
        // nothing was started.
        return shadowOf(tabs).getNextStartedActivity();
    }

    @Test
    public void moreRowsRateShareFeedbackAppsPrivacyAbout() {
        TabbedActivity tabs = Recordings.openRecordingsTab().get();

        tapRow(tabs, R.id.ll_rate);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rate button stays disabled until a rating is set.
        assertFalse(rate.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(5);
        assertTrue(rate.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Recordings.idle();
        // A five-star rating opens the Play Store page for this package. It also closes the dialog
        // and leaves the activity running.
        assertEquals("https://play.google.com/store/apps/details?id=" + ctx.getPackageName(), next(tabs).getDataString());
        assertFalse(rate.isShowing());
        assertFalse(tabs.isFinishing());

        tapRow(tabs, R.id.ll_share);
        // Share opens a chooser, and the actual send intent sits inside it as EXTRA_INTENT.
        Intent share = next(tabs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + ctx.getPackageName()));

        tapRow(tabs, R.id.ll_feedback);
        Intent mail = next(tabs);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + ctx.getString(R.string.feedback_email), mail.getDataString());

        tapRow(tabs, R.id.ll_more_app);
        assertEquals(AdSettings.developer_url, next(tabs).getDataString());

        tapRow(tabs, R.id.ll_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, next(tabs).getAction());

        tapRow(tabs, R.id.ll_about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The About message is the version string followed by " 1.0".
        assertEquals(ctx.getString(R.string.version) + " 1.0",
                ((android.widget.TextView) about.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void chosenLanguageBecomesTheAppLocale() {
        ActivityController<TabbedActivity> controller = Recordings.openRecordingsTab();
        tapRow(controller.get(), R.id.ll_change_language);
        ListView languages = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Picks the third entry. The chosen index is then stored under PREF_LANGUAGE_POSTION.
        languages.performItemClick(null, 2, 2);
        Recordings.idle();

        assertEquals(2, PrefsHelper.getPrefInt(ctx, "PREF_LANGUAGE_POSTION", 0));
        // A freshly built activity is used because the locale is applied when an activity is
        // created. Index 2 has to give Spanish.
        Locale shown = Robolectric.buildActivity(TabbedActivity.class).setup().get().getResources().getConfiguration().locale;
        assertEquals("es", shown.getLanguage());
    }

    @Test
    public void faqOpensOneAnswerAtATimeAndListsOtherRecorders() {
        ShadowPackageManager packages = shadowOf(ctx.getPackageManager());
        // Both recording permissions are registered as platform permissions so that the package
        // manager can report on them.
        packages.addPermissionInfo(permission(Manifest.permission.RECORD_AUDIO));
        packages.addPermissionInfo(permission(Manifest.permission.READ_PHONE_STATE));
        // Two apps have both permissions granted and one has neither. Only Call Recorder Pro is
        // expected in the list.
        packages.installPackage(app("com.other.callrec", "Call Recorder Pro", true));
        packages.installPackage(app("com.other.notes", "Notes", true));
        packages.installPackage(app("com.other.recnoperm", "Voice Recorder", false));
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.other.callrec";
        launcher.activityInfo.name = "com.other.callrec.Main";
        // A launcher entry is registered for com.other.callrec only, and the disable button uses
        // it below.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.other.callrec"), launcher);

        Intent intent = new Intent(ctx, ShowFragmentActivity.class).putExtra("type", DrawerItem.FAQ.name());
        ShowFragmentActivity faq = Robolectric.buildActivity(ShowFragmentActivity.class, intent).setup().get();
        Recordings.idle();
        // Only one answer is open at a time. Opening answer 5 closes answer 2, and tapping arrow 5
        // again closes 5.
        faq.findViewById(R.id.arrow_2).performClick();
        assertEquals(View.VISIBLE, faq.findViewById(R.id.ll_answer_2).getVisibility());
        faq.findViewById(R.id.arrow_5).performClick();
        assertEquals(View.GONE, faq.findViewById(R.id.ll_answer_2).getVisibility());
        assertEquals(View.VISIBLE, faq.findViewById(R.id.ll_answer_5).getVisibility());
        faq.findViewById(R.id.arrow_5).performClick();
        assertEquals(View.GONE, faq.findViewById(R.id.ll_answer_5).getVisibility());

        faq.findViewById(R.id.arrow_1).performClick();
        faq.findViewById(R.id.btn_disable_other_app).performClick();
        Recordings.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.other_app_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView only creates child rows after measure and layout, and without them
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("Call Recorder Pro", ((android.widget.TextView) row.findViewById(R.id.app_name)).getText().toString());

        row.findViewById(R.id.btn_uninstall).performClick();
        Intent uninstall = shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // Uninstall sends ACTION_DELETE with a package: URI for the listed app.
        assertEquals("package:com.other.callrec", uninstall.getDataString());
        row.findViewById(R.id.btn_disable).performClick();
        // Disable opens the other app's launcher activity, which the package manager resolves from
        // the entry registered above.
        assertEquals("com.other.callrec.Main", shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
    }

    private static PermissionInfo permission(String name) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        // The package name "android" marks these as platform permissions.
        info.packageName = "android";
        return info;
    }

    /** An installed app with this label; granted or not both recording permissions. */
    private static PackageInfo app(String packageName, String label, boolean granted) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
        // One flag is used for both permissions, so an app has both granted or neither.
        // requestedPermissionsFlags lines up index by index with requestedPermissions.
        int flag = granted ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0;
        info.requestedPermissionsFlags = new int[]{flag, flag};
        return info;
    }
}
