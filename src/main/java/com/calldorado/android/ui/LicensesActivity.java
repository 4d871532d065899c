/*
 * Shows a screen with a single text view filled with the licenses text from GuideStrings.
 */
package com.calldorado.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.callerid.GuideStrings;

import com.calldorado.android.R;

public class LicensesActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdo_activity_licenses);
        TextView licensesTextView = (TextView) findViewById(R.id.textView);
        // The lookup is cast unchecked, so the layout must hold a TextView with id textView.
        licensesTextView.setText(GuideStrings.getInstance(this).licensesText);
    }

}
