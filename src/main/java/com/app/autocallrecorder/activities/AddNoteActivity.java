/*
 * Lets the user write or edit the note attached to one recording file, whose path arrives in the
 * PARAM_FILE_PATH extra. onCreate wires the input field and fills it from the "value" extra. It
 * also starts a background loader that puts the caller's number and then the contact name in the
 * title, and fills the field with the note parsed from the file name if the field is still empty.
 * Saving renames the file and either returns the new path and note as the result or, when opened
 * from a notification, launches the main screen.
 */
package com.app.autocallrecorder.activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.ui2.AddNoteCancelListener;
import app.ui2.AddNoteSaveListener;
import app.ui2.BaseActivity2;
import app.call.recorder.ui.NoteCountWatcher;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.PrefsHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class AddNoteActivity extends BaseActivity2 {

	/**
	 * Set in onCreate from whether the intent carries PARAM_FROM_NOTI and PARAM_FROM_CALL_DORADO;
	 * together they decide whether leaving goes to the main screen or back to the caller.
	 */
	public  boolean fromNotification = false;
	public  boolean fromCallDorado2 = false;

	/**
	 * Static entry points through which the text watcher, dialog listeners and loader reach this
	 * activity's views and save step.
	 */
	public static EditText getNoteEditText(AddNoteActivity activity) {
		return activity.noteEditText;
	}

	public static TextView getNoteCountView(AddNoteActivity activity) {
		return activity.noteCountView;
	}

	public static void invokeSaveNote(AddNoteActivity activity) {
		activity.saveNote();
	}

	/**
	 * The note as last stored, seeded from the "value" extra and replaced on each save; comparing
	 * the field against it tells whether there are unsaved edits.
	 */
	public  String value = null;
	public  String filePath;
	public  TextInputLayout noteInputLayout;
	public  EditText noteEditText;
	public  TextView noteCountView;


	public final boolean validateAndSave() {
		hideKeyboardFromFocus();

		// Whitespace-only text counts as empty: "   " trims to length 0, so the error is shown and
		// nothing is saved.
		if (noteEditText.getText().toString().trim().length() == 0) {
			String errorString = getResources().getString(R.string.error_note);
			noteInputLayout.setError(errorString);
			return false;
		}
		// Clears an error left by an earlier failed attempt before saving.
		noteInputLayout.setError(null);
		saveNote();
		return true;
	}

	public final void saveNote() {
		// Unchanged text closes the screen without renaming the file or setting a result.
		if (noteEditText.getText().toString().equals(value)) {
			finish();
			return;
		}

		value = noteEditText.getText().toString();

		// The note is stored by renaming the file, so the path must be replaced by the one
		// renameToPath returns.
		filePath = CallRecordUtils.renameToPath(filePath, value);

		// A notification launch has no caller waiting for a result, so the main screen is opened
		// instead.
		if (fromNotification) {
			CallRecordUtils.launchAppMain(AddNoteActivity.this);
		} else {
			Intent data = new Intent();
			data.putExtra("PARAM_FILE_PATH", filePath);
			data.putExtra("value", value);
			setResult(RESULT_OK, data);
			finish();
		}

	}


	public final void addAdsBanner() {

		LinearLayout flBanner2 = findViewById(R.id.adsbanner);
		flBanner2.addView(getAdNativeTop());
 
	}
 
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed() {
		// Asks to save only if the field differs from the stored note and at least one of them is
		// non-empty: stored null with an empty field goes straight back, while stored "a" with
		// field "ab" shows the dialog.
		if ((!TextUtils.isEmpty(value) || noteEditText.length() != 0) && !(noteEditText.getText().toString().equals(value))) {
			showSaveDialog(this);
		} else {

			// Opened from a notification without the PARAM_FROM_CALL_DORADO extra, backing out
			// launches the main screen; otherwise it returns normally.
			if(fromNotification && ! fromCallDorado2) {
				CallRecordUtils.launchAppMain(this);
			} else {
				super.onBackPressed();
			}

		}
	}

	@Override
	public void onCreate(Bundle bundle) {



		// The locale is applied before super.onCreate so the layout and strings use the chosen
		// language; position 0 is used when no preference is stored.
		CallRecordUtils.setLocale(AddNoteActivity.this, PrefsHelper.getPrefInt(this, "PREF_LANGUAGE_POSTION", 0));
		 
		super.onCreate(bundle);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_add_note);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
		
		filePath = getIntent().getStringExtra("PARAM_FILE_PATH");
		
		// Without a file path there is nothing to attach a note to, so the activity closes before
		// any view is wired.
		if (TextUtils.isEmpty(filePath)) {
			finish();
			return;
		}
		
		// The loader holds the activity weakly, so a slow contact lookup does not keep a closed
		// screen alive.
		TitleLoader titleLoader = new TitleLoader(new WeakReference<>(this));
		titleLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath);


		fromNotification = getIntent().hasExtra("PARAM_FROM_NOTI");
		fromCallDorado2 = getIntent().hasExtra("PARAM_FROM_CALL_DORADO");

		if(fromNotification) {
			showAdOverlay();
		}

		value = getIntent().getStringExtra("value");
		
		noteInputLayout = findViewById(R.id.et_note);
		noteEditText = noteInputLayout.getEditText();
		noteCountView = findViewById(R.id.tv_note_count);
		
		noteEditText.addTextChangedListener(new NoteCountWatcher(this));
		
		// Loader progress is delivered on the main thread only after onCreate returns, so a note
		// set here keeps the loader from overwriting the field.
		if (!TextUtils.isEmpty(value)) {
			noteEditText.setText(value);
			noteEditText.setSelection(noteEditText.length());
		}

		addAdsBanner();
		showExitAd();
	}
 
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add_note, menu);
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// Home goes through onBackPressed so the unsaved-changes check applies to it too.
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.menu_save:
			// On invalid input the error stays on the field and the screen stays open.
			validateAndSave();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	public final void showSaveDialog(Context context) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		alertDialogBuilder
			.setMessage("Do you want to save?")
			.setPositiveButton("Yes", new AddNoteSaveListener(this))
			.setNegativeButton("No", new AddNoteCancelListener(this));

			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();
		
	}

	/**
	 * Reads the number and stored note from the file name and looks up the contact name, all off
	 * the main thread.
	 */
	private static class TitleLoader extends AsyncTask<String, String, String> {

		public final WeakReference<AddNoteActivity> activityRef;

		private TitleLoader(WeakReference<AddNoteActivity> activityRef) {
			this.activityRef = activityRef;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String doInBackground(String... params) {
			String fileName = new File(params[0]).getName();
			String number = CallRecordUtils.getNumberFromName(fileName);
			AddNoteActivity activity = activityRef.get();
			// If the activity is gone, returns an empty title without publishing progress or
			// querying contacts.
			if (activity == null) {
				return "";
			}

			// Publishes the number first so the title shows something while the contact lookup
			// runs.
			publishProgress(number, CallRecordUtils.getNoteText(fileName));

			String contactName = CallRecordUtils.lookupContactName(activity, number);
			// Falls back to the number when no contact name is found.
			if (TextUtils.isEmpty(contactName)) {
				contactName = number;
			}
			return contactName;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);

			if (activityRef.get() != null) {
				activityRef.get().setTitle(result);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			// values[0] is the number and values[1] the note parsed from the file name.
			activityRef.get().setTitle(values[0]);
			// The second value is used only when the field is empty. An empty stored note
			// leaves the field untouched.
			if (values.length > 1 && !TextUtils.isEmpty(values[1])
					&& getNoteEditText(activityRef.get()) != null
					&& getNoteEditText(activityRef.get()).length() == 0) {
				getNoteEditText(activityRef.get()).setText(values[1]);
				getNoteEditText(activityRef.get()).setSelection(getNoteEditText(activityRef.get()).length());
			}
		}


	}
}
