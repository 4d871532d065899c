/*
 * Base screen that builds prompts and account display on top of the drive-aware base activity. On
 * create it applies the saved language, starts the overlay SDK and may offer to turn call
 * recording back on. The rate-us and password prompts are paced by counters kept in preferences:
 * when the rate prompt is not shown, the password check runs directly, and when it is shown, its
 * dismissal runs the check afterwards. The presenter is optional and, when attached, mirrors
 * sign-in, sign-out and avatar changes.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.adapter.LanguageAdapter;
import app.callbacks.RecordActionListener;
import app.core.AppConfig;
import app.drive.DriveActivityBase;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;
import app.recorder.util.RecordingListManager;
import app.recordings.list.MoreFragment;

import com.app.autocallrecorder.R;
import com.calldorado.Calldorado;

public abstract class BaseActivity extends DriveActivityBase implements RecordActionListener, AppConfig.Listener {
    /**
     * Lets onResume handle launch extras only on the first resume of this instance.
     */
    public boolean firstResume = true;
    /**
     * Set before the preferences are read, so the enable-recording check runs once per instance
     * even when no dialog ends up shown.
     */
    public boolean dialogShown = false;
    /**
     * May be null; every use in this class checks it first.
     */
    public MoreFragment presenter;
    public Bitmap bitmap;

    public static void checkRateUs(BaseActivity activity) {
        activity.showRateUsDialog();
    }

    /**
     * Static entry that lets the rate dialog's dismiss listener run the password check after the
     * rate dialog closes.
     */
    public static void checkPasswordPrompt(BaseActivity activity) {
        activity.showPasswordDialog();
    }

    @Override
    public void onPlayStarted() {
        toggleSignIn();
    }

    @Override
    public void onPlayCompleted() {
        showLanguageDialog(this);
    }

    @Override
    public void onSignInCleanup() {
        clearSignedIn();
    }

    /**
     * Runs the base sign-out first, then switches the presenter to its logged-out view if one is
     * attached.
     */
    @Override
    public void clearSignedIn() {
        super.clearSignedIn();

        if (presenter != null) {
            presenter.showLoggedOut();
        }
    }

    public abstract void setupContent();

    /**
     * The dialog appears only when recording is off and the "don't show" flag is unset; for
     * example, PREF_RECORD_CALLS=false with PREF_RECORD_CALLS_DONT=false shows it, while the same
     * with PREF_RECORD_CALLS_DONT=true shows nothing.
     */
    public final void showEnableRecordingDialog() {
        if (dialogShown) return;
        dialogShown = true;

        Boolean enabled = PrefsHelper.getPrefBoolean(this, "PREF_RECORD_CALLS", true);
        Boolean disabled = PrefsHelper.getPrefBoolean(this, "PREF_RECORD_CALLS_DONT", false);

        if (!enabled && !disabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.doalog_msg_call_record_disable);
            builder.setPositiveButton(R.string.enable, new RecordCallsConfirmListener(this));
            builder.setNegativeButton(R.string.cancel, null);

            View checkboxView = getLayoutInflater().inflate(R.layout.view_dont_show_check_box, null);
            CheckBox checkbox = (CheckBox) checkboxView.findViewById(R.id.cv_dont_shoe_again);
            checkbox.setOnCheckedChangeListener(new RecordCallsDontShowListener(this));
            builder.setView(checkboxView);

            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new SettingsDismissListener(this));
            dialog.show();
        }
    }

    /**
     * The counter only advances when the device is online and PREF_SHOW_PASSWORD is false. For
     * example, a stored 9 is saved as 10, which shows the dialog and resets the count to 0. Using
     * >= rather than == also covers stored values above 10.
     */
    public final void showPasswordDialog() {
        if (isOffline()) return;
        Boolean showPassword = PrefsHelper.getPrefBoolean(this, "PREF_SHOW_PASSWORD", false);
        if (showPassword) return;

        // Suggests enabling the password on every tenth call, then restarts the count
        int passwordCount = PrefsHelper.getPrefInt(this, "PREF_PASSWORD_COUNT", 0);
        PrefsHelper.setPrefInt(this, "PREF_PASSWORD_COUNT", ++passwordCount);

        if (passwordCount >= 10) {
            String title = getString(R.string.enable_password);
            PrefsHelper.setPrefInt(this, "PREF_PASSWORD_COUNT", 0);

            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setIcon(R.drawable.icon_100)
                    .setMessage(getString(R.string.password_enable_msg))
                    .setPositiveButton(getString(new int[]{R.string.enable}[0])
                            + " "
                            + getString(new int[]{R.string.now}[0]), new PasswordEnableListener(this))
                    .setNeutralButton(R.string.remind_me_later, new PasswordLaterListener(this))
                    .show();

        }
    }

    /**
     * The adapter receives the saved language position so it can mark the current choice, and the
     * selection is handled by LanguageSelectListener with both this activity and the given
     * context.
     */
    public final void showLanguageDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        int currentPosition = PrefsHelper.getPrefInt(context, "PREF_LANGUAGE_POSTION", 0);
        LanguageAdapter adapter = new LanguageAdapter(context, currentPosition);
        builder.setAdapter(adapter, new LanguageSelectListener(this, context));

        View titleView = LayoutInflater.from(context).inflate(R.layout.view_list_title, null);
        TextView title = (TextView) titleView.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.select_language));
        builder.setCustomTitle(titleView);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A stored 6 becomes 7, which shows the dialog and resets the count to 0. A stored 2 becomes 3
     * and goes straight to the password check, so that check runs on every call, either here or
     * after the rate dialog is dismissed.
     */
    public final void showRateUsDialog() {
        // Asks for a rating on every seventh call; otherwise falls through to the password prompt
        int rateUsCount = PrefsHelper.getPrefInt(this, "PREF_RATE_US_COUNT", 0);
        PrefsHelper.setPrefInt(this, "PREF_RATE_US_COUNT", ++rateUsCount);

        if (rateUsCount >= 7) {
            String title = getString(R.string.app_name);
            PrefsHelper.setPrefInt(this, "PREF_RATE_US_COUNT", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(new int[]{R.string.rate}[0]) + " " + title);
            builder.setPositiveButton(getString(new int[]{R.string.rate}[0])
                    + " "
                    + getString(new int[]{R.string.now}[0]), new RateUsPositiveListener(this));
            builder.setNeutralButton(R.string.remind_me_later, new RateUsLaterListener(this));
            builder.setIcon(R.drawable.icon_100);
            builder.setMessage(getString(new int[]{R.string.rate_msg_1}[0]) + " " + title + ", " + getString(new int[]{R.string.rate_msg_2}[0]));

            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new RateUsDismissListener(this));
            dialog.show();

        } else {
            showPasswordDialog();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Updates the base class first, then pushes the same image to the presenter's avatar if one is
     * attached.
     */
    @Override
    public void setThumbnail(Bitmap thumbmail) {
        super.setThumbnail(thumbmail);

        if (presenter != null) {
            presenter.setAvatar(thumbmail);
        }
    }

    /**
     * Ad launch handling is skipped when the screen was opened from the overlay, so that path does
     * not trigger launch ads.
     */
    public final void initCalldorado(Bundle savedInstanceState) {
        Calldorado.start(this, new OverlayCallbackListener(this, savedInstanceState));
        if (!isFromCallDorado()) {
            getAdHelper().handleLaunch(this);
        }
    }

    /**
     * super.onBackPressed is not called, so whether the screen closes is left to handleExit after
     * the ad step.
     */
    @Override
    public void onBackPressed() {
        showAdForActivity(this);
        getAdHelper().handleExit(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved language is applied before super.onCreate, so it is in place before the base
        // class sets up the screen.
        CallRecordUtils.setLocale(this, PrefsHelper.getPrefInt(this, "PREF_LANGUAGE_POSTION", 0));
        super.onCreate(savedInstanceState);

        initCalldorado(savedInstanceState);
        showEnableRecordingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared singleton recording list whenever any screen based on this class is
        // destroyed.
        RecordingListManager.getInstance().clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume is checked: when opened from the overlay with the
        // PARAM_OPEN_SETTING extra, onDeleteRequested runs once.
        if (firstResume) {
            firstResume = false;
            if (isFromCallDorado()) {
                Intent intent = getIntent();
                if (intent.hasExtra("PARAM_OPEN_SETTING")) {
                    onDeleteRequested();
                }
            }
        }
    }

    public void trackEvent(String email, String name) {
        if (presenter != null) {
            presenter.showLoggedIn(email, name);
        }

        // The progress dialog is dismissed even when no presenter is attached.
        dismissProgressDialog();
    }
}
