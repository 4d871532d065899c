/*
 * Number lookup screen: the user types or picks a phone number, and lookupNumber passes it to the
 * library's manual search. The track button and the keyboard search action reach lookupNumber
 * through TrackClickListener and SearchEditorActionListener via the static onTrackClicked. The
 * call-log button goes through CallLogClickListener and onCallLogClicked. A result with request
 * code 100 fills the number field, and the settings menu item opens the library settings and shows
 * the exit ad.
 */
package app.recordings.list;

import android.support.v4.content.ContextCompat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.app.autocallrecorder.R;
import com.calldorado.Calldorado;
import com.calldorado.manual_search.CDOPhoneNumber;

import app.ui2.BaseActivity2;

public class LocatorFragment extends BaseFragment {

    public EditText mNumber;
    public Button trackButton;
    public ImageButton callLogButton;

    public static LocatorFragment newInstance(int sectionNumber) {
        LocatorFragment fragment = new LocatorFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rejects only an empty string, setting an error on the field; any text of length 1 or more
     * passes.
     */
    public final boolean isValidNumber(String value) {
        if (value.length() < 1) {
            mNumber.setError(getString(R.string.error_valid_number_10));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Uses only a successful result for request 100 that carries a "number" extra, and moves
        // the cursor to the end of the inserted number.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data.hasExtra("number")) {
            String number = data.getStringExtra("number");
            mNumber.setText(number);
            mNumber.setSelection(number.length());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_locator, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_location, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_setting) {
            Calldorado.openSettings(getActivity());
            showExitAd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static entry points for the listener classes, which hold only a reference to this fragment.
     */
    public static void onTrackClicked(LocatorFragment locator) {
        locator.lookupNumber();
    }

    public static void onCallLogClicked(LocatorFragment locator) {
        locator.openCallLog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNumber = view.findViewById(R.id.et_number);
        mNumber.setOnEditorActionListener(new SearchEditorActionListener(this));

        trackButton = view.findViewById(R.id.btn_track);
        trackButton.setOnClickListener(new TrackClickListener(this));
        // On API 19 and below, the track button gets the accent colour as a flat background.
        if (Build.VERSION.SDK_INT <= 19)
            trackButton.setBackgroundColor(ContextCompat.getColor(trackButton.getContext(), com.calldorado.android.R.color.colorAccent));

        callLogButton = view.findViewById(R.id.img_btn_call_log);
        callLogButton.setOnClickListener(new CallLogClickListener(this));

        LinearLayout layout = view.findViewById(R.id.ll_ads_handler);
        // Casts the host to BaseActivity2 and puts its top native ad view in the ads holder.
        layout.addView(((BaseActivity2) getActivity()).getAdNativeTop());
    }

    public final void lookupNumber() {
        // The text is trimmed before the check, so input of only spaces counts as blank: it shows
        // the blank-number error and returns focus to the field.
        String number = mNumber.getText().toString().trim();

        if (TextUtils.isEmpty(number)) {
            mNumber.setError(getString(R.string.error_valid_number_blank));
            mNumber.requestFocus();
            return;
        }
        if (isValidNumber(number)) {
            mNumber.setError(null);
            // Clears any earlier error, then starts the search with a SearchProcessListener bound
            // to this fragment.
            Calldorado.search(getActivity(), new CDOPhoneNumber(number), new SearchProcessListener(this));
        } else {
            mNumber.requestFocus();
        }
    }

    public final void openCallLog() {
    }
}
