/*
 * Drives the password lock through real activities under Robolectric: the switch in settings, the
 * password screen, the check made at start from the splash screen, and the reset through the
 * security question. The screens only share state through preferences, so the password, question
 * and answer saved by one screen are what the next screen checks. A purchase is recorded by
 * writing the billing preference directly, and the last test seeds the lock preferences itself
 * instead of going through settings. Each test starts from reset shared state, with async tasks
 * running inline and the caller-ID opt-in already completed.
 */
package app.recordings.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.ChangePasswordActivity;
import com.app.autocallrecorder.activities.DashBoardActivity;
import com.app.autocallrecorder.activities.SplashScreenActivity;
import com.app.autocallrecorder.activities.TabbedActivity;
import com.calldorado.android.CalldoradoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.billing.listeners.BillingHelper;
import app.recorder.util.PrefsHelper;

/** The password lock: a paid feature, asked for at start, and reset by the security answer. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {
    /**
     * The Robolectric application; preferences written through it are the ones the activities
     * under test read.
     */
    private final Context ctx = Recordings.context();

    @Before
    public void setUp() {
        // Clears the static loaders and points the recordings folder at this test's external
        // storage, so no state carries over from an earlier test.
        Recordings.reset();
        // The background part of every AsyncTask runs inline on the calling thread, while results
        // posted to the main looper still need Recordings.idle() before they show.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PrefsHelper.setPrefBoolean(ctx, "PREF_FIRST_LAUNCH", false);
        // A returning user, who has been through the caller-ID module's opt-in.
        CalldoradoApplication.getInstance(ctx).getClientConfig().setOptinCompleted(true);
    }

    /**
     * Sets the whole text in one step; the screens read the fields only when next is pressed.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the field's error as a String, or null when none is set, so it can be compared with
     * a resource string.
     */
    private static String error(android.app.Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** What the launcher opens once its ad wait is over. */
    private Intent startApp() {
        // setup() runs the splash through create, start and resume; idling the main looper then
        // runs its posted work, after which the next started activity is the one it hands over to.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Recordings.idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freeUserIsOfferedTheUpgradeInsteadOfTheLock() {
        // No pro flag is written in this test, so the billing preference reads as a free user.
        TabbedActivity tabs = SettingsTest.openSettingsTab().get();
        SettingsTest.click(SettingsTest.settingsOf(tabs), R.id.sw_password);

        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.upgrade_msg), shadowOf(dialog).getMessage().toString());
        // The switch must stay off and nothing may be started, so a free user cannot reach the
        // password screen from here.
        assertFalse(((CompoundButton) tabs.findViewById(R.id.sw_password)).isChecked());
        assertNull(shadowOf(tabs).getNextStartedActivity());
        // No password was stored by the refused attempt.
        assertEquals("", PrefsHelper.getPrefStringOrDefault(ctx, "PREF_SAVE_PASSWORD", ""));
    }

    @Test
    public void paidUserSetsALockThatIsAskedForAtStart() {
        // commit() writes synchronously, so the settings screen created next already reads the
        // user as pro.
        ctx.getSharedPreferences(BillingHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(BillingHelper.KEY_PRO, true).commit();
        ActivityController<TabbedActivity> tabs = SettingsTest.openSettingsTab();
        SettingsFragment settings = SettingsTest.settingsOf(tabs.get());
        SettingsTest.click(settings, R.id.sw_password);
        // For a pro user the switch opens ChangePasswordActivity instead of the upgrade dialog.
        Intent set = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), set.getComponent().getClassName());

        // The screen is built from the intent settings started, so it receives whatever extras
        // settings put there.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, set).setup().get();
        type(screen, R.id.et_password, "1234");
        // The confirmation differs from "1234" in two digits, so the first press of next must be
        // refused.
        type(screen, R.id.et_confirm_password, "1243");
        type(screen, R.id.et_security_answer, "Rex1");
        ((Spinner) screen.findViewById(R.id.sp_security_question)).setSelection(2);
        // A mismatch puts password_not_match on the confirmation field and keeps the screen open.
        shadowOf(screen).clickMenuItem(R.id.menu_next);
        assertEquals(ctx.getString(R.string.password_not_match), error(screen, R.id.et_confirm_password));
        type(screen, R.id.et_confirm_password, "1234");
        shadowOf(screen).clickMenuItem(R.id.menu_next);
        // With matching values the screen saves and finishes; position 2 of the spinner is stored
        // as the question's text, not its index.
        assertTrue(screen.isFinishing());
        assertEquals("What is the name of your first pet?", PrefsHelper.getPrefStringOrDefault(ctx, "PREF_SECURITY_QUESTION", ""));

        // The settings fragment shows the saved password only after the screen comes back, so
        // pause and resume it before checking the switch and the change button.
        tabs.pause().resume();
        assertTrue(((CompoundButton) settings.getView().findViewById(R.id.sw_password)).isChecked());
        assertTrue(settings.getView().findViewById(R.id.btn_change_password).isShown());

        // With a password saved, the splash opens the lock screen instead of going straight on.
        Intent start = startApp();
        assertEquals(ChangePasswordActivity.class.getName(), start.getComponent().getClassName());
        ChangePasswordActivity lock = Robolectric.buildActivity(ChangePasswordActivity.class, start).setup().get();
        type(lock, R.id.et_password, "0000");
        // "0000" is wrong, so the screen sets wrong_password and must not finish.
        shadowOf(lock).clickMenuItem(R.id.menu_next);
        assertEquals(ctx.getString(R.string.wrong_password), error(lock, R.id.et_password));
        assertFalse(lock.isFinishing());
        type(lock, R.id.et_password, "1234");
        shadowOf(lock).clickMenuItem(R.id.menu_next);
        assertTrue(lock.isFinishing());
        // Only the right password lets the lock finish and continue to the dashboard.
        assertEquals(DashBoardActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSecurityAnswer() {
        // Seeds a password, question and answer as an earlier set-up would have saved them, with
        // the show-password flag set.
        PrefsHelper.setPrefString(ctx, "PREF_SAVE_PASSWORD", "1234");
        PrefsHelper.setPrefString(ctx, "PREF_SECURITY_QUESTION", "In which city were you born?");
        PrefsHelper.setPrefString(ctx, "PREF_SECURITY_ANSWER", "Rome");
        PrefsHelper.setPrefBoolean(ctx, "PREF_SHOW_PASSWORD", true);

        // The same kind of checking intent that the app's start opens.
        Intent ask = ChangePasswordActivity.getStartIntent(ctx);
        ChangePasswordActivity lock = Robolectric.buildActivity(ChangePasswordActivity.class, ask).setup().get();
        // The forgot link shows the answer field through posted work, hence the idle.
        lock.findViewById(R.id.tv_forgot_password).performClick();
        Recordings.idle();
        // one press of back in the answer field leads back to the password field
        EditText answer = lock.findViewById(R.id.etv_pin_ans);
        // Both halves of the back key are sent, with an idle after each, since the screen may act
        // on either.
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Recordings.idle();
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Recordings.idle();
        // After back the answer field is gone, but the lock itself stays open.
        assertNull(lock.findViewById(R.id.etv_pin_ans));
        assertFalse(lock.isFinishing());

        lock.findViewById(R.id.tv_forgot_password).performClick();
        Recordings.idle();
        // Asking again shows the stored question.
        assertEquals("In which city were you born?", ((TextView) lock.findViewById(R.id.tv_msg_ans)).getText().toString());

        answer = lock.findViewById(R.id.etv_pin_ans);
        // "Rom" has 3 characters and is refused as too short before it is compared; "Rome" has 4
        // and passes.
        answer.setText("Rom");
        answer.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(ctx.getString(R.string.answer_minimum_characters), error(lock, R.id.etv_pin_ans));
        answer.setText("Paris");
        // Next checks the answer as well: "Paris" is long enough but wrong, so wrong_answer is
        // set.
        shadowOf(lock).clickMenuItem(R.id.menu_next);
        assertEquals(ctx.getString(R.string.wrong_answer), error(lock, R.id.etv_pin_ans));
        answer.setText("Rome");
        // The editor action id read from R.integer.track also submits the answer.
        answer.onEditorAction(ctx.getResources().getInteger(R.integer.track));
        // The right answer finishes the lock screen and opens the screen for a new password.
        assertTrue(lock.isFinishing());

        Intent set = shadowOf(lock).getNextStartedActivity();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, set).setup().get();
        type(screen, R.id.et_password, "5678");
        type(screen, R.id.et_confirm_password, "5678");
        // The question spinner is left at its default; only the new answer is typed.
        type(screen, R.id.et_security_answer, "Milan");
        shadowOf(screen).clickMenuItem(R.id.menu_next);
        // The new password replaces "1234".
        assertEquals("5678", PrefsHelper.getPrefStringOrDefault(ctx, "PREF_SAVE_PASSWORD", ""));
        // After the reset the flow goes on to the dashboard, as after a normal unlock.
        assertEquals(DashBoardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
