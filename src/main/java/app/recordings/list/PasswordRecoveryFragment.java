/*
 * Asks the stored security question and checks the typed answer, as a step toward changing the
 * app's password. The question text and expected answer come from PrefsHelper preferences.
 * Submitting through the Done menu item or the keyboard action runs submitAnswer. A correct answer
 * opens ChangePasswordActivity and finishes the host, while back or up pops the fragment and hides
 * the keyboard.
 */
package app.recordings.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.ChangePasswordActivity;

import app.recorder.util.PrefsHelper;

public class PasswordRecoveryFragment extends Fragment {
	public EditText answerEditText;
	public TextView messageText;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Allow fragment to handle menu items
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.cml_change_password, menu);

		MenuItem doneButton = menu.findItem(R.id.menu_next);
		// The shared change-password menu is reused, with the next item relabelled as Done.
		doneButton.setTitle(getResources().getString(R.string.done));
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_password_recovery, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Toolbar toolbar = view.findViewById(R.id.toolbar);

		// The host must be an AppCompatActivity, and the toolbar must be set as the support action
		// bar before that bar is fetched to enable the up arrow.
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		answerEditText = view.findViewById(R.id.etv_pin_ans);
		messageText = view.findViewById(R.id.tv_msg_ans);
		// The question is shown as saved under PREF_SECURITY_QUESTION, or as empty text when it is
		// missing.
		messageText.setText("" + PrefsHelper.getPrefStringOrDefault(getContext(), "PREF_SECURITY_QUESTION", ""));


		// Keyboard submit actions and the back key are routed to this fragment's submitAnswer and
		// goBack.
		answerEditText.setOnEditorActionListener(new SubmitEditorActionListener(this));
		answerEditText.setFocusableInTouchMode(true);
		answerEditText.setOnKeyListener(new BackKeyListener(this));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			// After submitting, the break lets the item reach the superclass as well, while home
			// returns true once goBack has run.
			case R.id.menu_next:
				submitAnswer();
				break;
			case android.R.id.home:
				goBack();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void submitAnswer() {
		String answer = answerEditText.getText().toString();
		// The checks run in order: empty, then shorter than four characters, then an exact,
		// case-sensitive match with PREF_SECURITY_ANSWER. For example "abc" gets the
		// minimum-length error and is never compared.
		if (TextUtils.isEmpty(answer)) {
			answerEditText.setError(getResources().getString(R.string.enter_password_answer));
		} else if (answer.length() < 4) {
			answerEditText.setError(getResources().getString(R.string.answer_minimum_characters));
		} else if (answer.equals(PrefsHelper.getPrefStringOrDefault(getContext(), "PREF_SECURITY_ANSWER", ""))) {
			// Dismiss input window
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(answerEditText.getWindowToken(), 0);

			// Launch ChangePassword activity
			Intent i = new Intent(getContext(), ChangePasswordActivity.class);
			startActivity(i);

			// Finish this activity
			getActivity().finish();
		} else {
			answerEditText.setError(getResources().getString(R.string.wrong_answer));
		}
	}

	/**
	 * Pops the fragment back stack and then hides the keyboard, using the answer field's window
	 * token.
	 */
	public final void goBack() {
		// Go back to the previous fragment
		getActivity().getSupportFragmentManager().popBackStack();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(answerEditText.getWindowToken(), 0);
	}

}
