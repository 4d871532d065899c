/*
 * Runs in one of two modes, chosen once from an intent extra and kept in askPassword. The mode
 * sets the title, the up arrow, which fields are shown, and whether the Next menu item checks the
 * password or saves a new one. getStartIntent lets callers route through this screen only when the
 * lock is on and a password exists. A back-stack listener restores this screen's toolbar and menu
 * once the recovery fragment is popped, and the menu code treats a non-empty back stack as that
 * fragment being open.
 */
package com.app.autocallrecorder.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;
import app.recordings.list.PasswordRecoveryFragment;
import app.ui2.BaseActivity2;

/**
 * The password screen. By default it sets a new password (PREF_SAVE_PASSWORD) with a security
 * question and answer (PREF_SECURITY_QUESTION / PREF_SECURITY_ANSWER) and turns the lock on
 * (PREF_SHOW_PASSWORD). With the extra PARAM_ASK_PASSWORD it is the lock at start: it asks for the
 * password and then opens the home screen; "forgot password" opens PasswordRecoveryFragment, which
 * asks the security question and comes back here to set a new password.
 */
public class ChangePasswordActivity extends BaseActivity2 {
    /**
     * Read once in onCreate and never changed; true means this screen is acting as the lock.
     */
    public boolean askPassword;
    public Toolbar toolbar;
    public EditText passwordEdit, confirmEdit, answerEdit;
    public Spinner questionSpinner;

    /**
     * The home screen, or this screen asking for the password when the lock is on.
     */
    public static Intent getStartIntent(Context context) {
        // Both conditions must hold, so a lock flag with no stored password goes straight to the
        // home screen instead of asking for an empty password.
        if (PrefsHelper.getPrefBoolean(context, "PREF_SHOW_PASSWORD", false)
                && !TextUtils.isEmpty(PrefsHelper.getPrefStringOrDefault(context, "PREF_SAVE_PASSWORD", ""))) {
            return new Intent(context, ChangePasswordActivity.class).putExtra("PARAM_ASK_PASSWORD", true);
        }
        return new Intent(context, CallRecordUtils.getHomeActivityClass(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        askPassword = getIntent().getBooleanExtra("PARAM_ASK_PASSWORD", false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(askPassword ? R.string.enter_password : R.string.set_password);
        setupToolbar(toolbar);
        // In ask mode there is no up arrow, so the only way forward from the menu is Next.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!askPassword);
        passwordEdit = findViewById(R.id.et_password);
        confirmEdit = findViewById(R.id.et_confirm_password);
        questionSpinner = findViewById(R.id.sp_security_question);
        answerEdit = findViewById(R.id.et_security_answer);
        TextView forgot = findViewById(R.id.tv_forgot_password);
        if (askPassword) {
            findViewById(R.id.ll_new_password).setVisibility(View.GONE);
            forgot.setVisibility(View.VISIBLE);
            // The forgot link is wired only in ask mode; the set-password mode leaves it as the
            // layout declares.
            forgot.setOnClickListener(v -> addFragment(new PasswordRecoveryFragment(), true, R.id.password_container));
        }
        // The recovery fragment sets its own toolbar; this one comes back when it is closed.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // A count of zero means the recovery fragment is gone, so this screen's own toolbar
            // and up-arrow rule are set again.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setupToolbar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(!askPassword);
            }
            // Runs on every back-stack change, so onCreateOptionsMenu runs again and shows or
            // drops the Next item.
            invalidateOptionsMenu();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu is added only with an empty back stack. Returning true still shows the
        // menu, which is empty while recovery is open.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            getMenuInflater().inflate(R.menu.cml_change_password, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the recovery fragment is open, its own menu handles the items.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.menu_next) {
            // Next does the mode's action: compare in ask mode, validate and store otherwise.
            if (askPassword) checkPassword();
            else savePassword();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // Reached only in set mode, because ask mode hides the up arrow.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void checkPassword() {
        String password = passwordEdit.getText().toString();
        // An exact, case-sensitive match against the stored string, with no trimming. A missing
        // preference compares as "".
        if (password.equals(PrefsHelper.getPrefStringOrDefault(this, "PREF_SAVE_PASSWORD", ""))) {
            hideKeyBoard(passwordEdit);
            startActivity(new Intent(this, CallRecordUtils.getHomeActivityClass(this)));
            // Finishing removes the lock from the stack, so Back from the home screen does not
            // return to it.
            finish();
        } else {
            // A wrong entry only marks the field; the screen stays and nothing is counted.
            passwordEdit.setError(getString(R.string.wrong_password));
        }
    }

    /**
     * The answer needs 4 characters, as PasswordRecoveryFragment accepts no shorter one.
     */
    public final void savePassword() {
        String password = passwordEdit.getText().toString();
        String answer = answerEdit.getText().toString();
        // Checks run in order and only the first failure is shown. For example, "abc" with a
        // different confirmation reports only the length error.
        if (password.length() < 4) {
            passwordEdit.setError(getString(R.string.password_minimum_characters));
        } else if (!password.equals(confirmEdit.getText().toString())) {
            confirmEdit.setError(getString(R.string.password_not_match));
        } else if (answer.length() < 4) {
            answerEdit.setError(getString(R.string.answer_minimum_characters));
        } else {
            PrefsHelper.setPrefString(this, "PREF_SAVE_PASSWORD", password);
            // The spinner's display text is stored, not its position.
            PrefsHelper.setPrefString(this, "PREF_SECURITY_QUESTION", questionSpinner.getSelectedItem().toString());
            PrefsHelper.setPrefString(this, "PREF_SECURITY_ANSWER", answer);
            // Saving a password always switches the lock on as well.
            PrefsHelper.setPrefBoolean(this, "PREF_SHOW_PASSWORD", true);
            hideKeyBoard(answerEdit);
            showToastResource(R.string.password_saved);
            // Reached from the recovery with nothing below: go on to the home screen.
            if (isTaskRoot()) {
                startActivity(new Intent(this, CallRecordUtils.getHomeActivityClass(this)));
            }
            // Both paths close this screen after a successful save.
            finish();
        }
    }
}
