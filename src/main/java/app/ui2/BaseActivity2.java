/*
 * Shared behaviour for the app's activities. Ad views and full-screen ads go through one lazily
 * made AdHelper and appear only while isOffline() is true; otherwise each ad slot returns an empty
 * LinearLayout that layouts can add anyway. The edit-number flow spans several calls: editRecord
 * keeps the dialog's field in numberField, and a picked contact comes back through
 * onActivityResult and fills it. The progress dialog is made once and reused.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ads.model.AdSettings;
import app.callbacks.RecordUpdateListener;
import app.core.AdHelper;
import app.inapp.BillingListActivity;
import app.model.CallRecord;

import com.app.autocallrecorder.R;

/**
 * Base of the app's activities: ads, progress dialog, toasts, keyboard, fragments and the dialog
 * that edits a recording's number. isOffline() is true for a free user, who is shown ads.
 */
public abstract class BaseActivity2 extends AppCompatActivity {
    public AdHelper adHelper;
    public ProgressDialog loadingDialog;
    /**
     * The number field of the open edit-number dialog; null when no dialog is open.
     */
    public EditText numberField;

    /**
     * Static accessors let the dialog listener classes read or replace the field that editRecord
     * set.
     */
    public static EditText getNumberField(BaseActivity2 activity) {
        return activity.numberField;
    }

    public static void setNumberField(BaseActivity2 activity, EditText field) {
        activity.numberField = field;
    }

    /**
     * Made on first use and kept for the activity's lifetime, so all ad calls share one helper.
     */
    public AdHelper getAdHelper() {
        if (adHelper == null) {
            adHelper = new AdHelper();
        }
        return adHelper;
    }

    /**
     * True while no plan is paid: the user is shown ads and paid features stay locked.
     */
    public boolean isOffline() {
        return !AdSettings.isAdEnabled(this);
    }

    public boolean isFromCallDorado() {
        return getIntent().hasExtra("PARAM_FROM_CALL_DORADO");
    }

    public View getAdNativeTop() {
        // A paid user gets an empty LinearLayout, so callers can add the returned view without
        // checking isOffline themselves.
        return isOffline() ? getAdHelper().createNativeLargeView(this) : new LinearLayout(this);
    }

    public View getAdNativeMiddle() {
        return isOffline() ? getAdHelper().createNativeView(this) : new LinearLayout(this);
    }

    public View getAdNativeBottom() {
        return isOffline() ? getAdHelper().createNativeView(this) : new LinearLayout(this);
    }

    public View getAdBannerTop() {
        return isOffline() ? getAdHelper().createBannerView(this) : new LinearLayout(this);
    }

    public View getAdBannerBottom() {
        return isOffline() ? getAdHelper().createBannerView(this) : new LinearLayout(this);
    }

    /**
     * Shows a full ad over the given activity only for a free user; showAdOverlay passes true to
     * the same call.
     */
    public void showAdForActivity(Activity activity) {
        if (isOffline()) {
            getAdHelper().showAd(activity, false);
        }
    }

    public void showExitAd() {
        showAdForActivity(this);
    }

    public void showAdIfNeeded() {
        showAdForActivity(this);
    }

    public void showAdOverlay() {
        if (isOffline()) {
            getAdHelper().showAd(this, true);
        }
    }

    /**
     * The upgrade / remove-ads / get-pro buttons: opens the plan list.
     */
    public void loadAd() {
        startActivity(new Intent(this, BillingListActivity.class));
    }

    public void showProgressDialog() {
        // Created once per activity and reused. It cannot be cancelled, so only
        // dismissProgressDialog closes it; the isShowing check keeps repeated calls from showing
        // it twice.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.please_wait));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never made or is already hidden, so callers need not
        // track whether it is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToastResource(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyBoard(View view) {
        // A null view, such as getCurrentFocus() with nothing focused, is ignored.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideKeyboardFromFocus() {
        hideKeyBoard(getCurrentFocus());
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment holds the container; with addToBackStack, Back brings
        // it back.
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit() runs later on the main thread and throws IllegalStateException if called after
        // the activity's state was saved.
        transaction.commit();
    }

    /**
     * Asks for a new number for the recording, typed or picked from the contacts. Saving renames
     * the recording's file to carry it and tells the listener.
     */
    public void editRecord(CallRecord record, RecordUpdateListener listener) {
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_number, null);
        // Kept in a field because the picked contact's number arrives later in onActivityResult,
        // which writes into this field.
        numberField = view.findViewById(R.id.et_edit_number);
        // Starts from the current number, so the user edits it rather than typing it again.
        numberField.setText(record.number);
        view.findViewById(R.id.btn_pick_contact).setOnClickListener(new PickContactClickListener(this));
        // Save, Cancel and a back-press cancel each go to their own listener, which holds this
        // activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.edit_number)
                .setView(view)
                .setPositiveButton(R.string.save, new ContactNumberSaveListener(this, record, listener))
                .setNegativeButton(R.string.cancel, new ContactDialogCancelListener(this))
                .setOnCancelListener(new ContactDialogDismissListener(this))
                .show();
    }

    /**
     * Request 100 is the contact picked for the edit-number dialog: its number fills the field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All checks must pass: a cancelled pick, a missing uri or no open dialog leaves the field
        // unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && data.getData() != null && numberField != null) {
            // Asks only for the phone number column of the picked row. The first row's value
            // replaces the field text, and the cursor is closed whether or not a row came back.
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    numberField.setText(cursor.getString(0));
                }
                cursor.close();
            }
        }
    }
}
